package com.selradex.psi;

/** Go front end stand-in: GoElseStatement, one kind of Go element (only the members the parts call). */
public interface GoElseStatement extends GoStatement {
}
