package com.selradex.psi;

/** Go front end stand-in: GoIncDecStatement, one kind of Go element (only the members the parts call). */
public interface GoIncDecStatement extends GoStatement {
}
