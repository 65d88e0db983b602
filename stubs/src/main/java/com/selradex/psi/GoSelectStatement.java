package com.selradex.psi;

/** Go front end stand-in: GoSelectStatement, one kind of Go element (only the members the parts call). */
public interface GoSelectStatement extends GoStatement {
}
