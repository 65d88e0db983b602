package com.selradex.psi;

/** Go front end stand-in: GoLabeledStatement, one kind of Go element (only the members the parts call). */
public interface GoLabeledStatement extends GoStatement {
}
