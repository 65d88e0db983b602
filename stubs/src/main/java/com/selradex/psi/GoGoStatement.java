package com.selradex.psi;

/** Go front end stand-in: GoGoStatement, one kind of Go element (only the members the parts call). */
public interface GoGoStatement extends GoStatement {
}
