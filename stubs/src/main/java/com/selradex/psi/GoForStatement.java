package com.selradex.psi;

/** Go front end stand-in: GoForStatement, one kind of Go element (only the members the parts call). */
public interface GoForStatement extends GoStatement {
}
