package com.selradex.psi;

/** Go front end stand-in: GoLiteral, one kind of Go element (only the members the parts call). */
public interface GoLiteral extends GoExpression {
}
