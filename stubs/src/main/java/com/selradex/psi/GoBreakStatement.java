package com.selradex.psi;

/** Go front end stand-in: GoBreakStatement, one kind of Go element (only the members the parts call). */
public interface GoBreakStatement extends GoStatement {
}
