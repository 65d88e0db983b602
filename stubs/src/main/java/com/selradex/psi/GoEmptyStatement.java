package com.selradex.psi;

/** Go front end stand-in: GoEmptyStatement, one kind of Go element (only the members the parts call). */
public interface GoEmptyStatement extends GoStatement {
}
