package com.selradex.psi;

/** Go front end stand-in: GoGotoStatement, one kind of Go element (only the members the parts call). */
public interface GoGotoStatement extends GoStatement {
}
