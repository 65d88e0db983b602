package com.selradex.psi;

/** Go front end stand-in: GoIfStatement, one kind of Go element (only the members the parts call). */
public interface GoIfStatement extends GoStatement {
}
