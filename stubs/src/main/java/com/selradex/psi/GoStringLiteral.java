package com.selradex.psi;

/** Go front end stand-in: GoStringLiteral, one kind of Go element (only the members the parts call). */
public interface GoStringLiteral extends GoExpression {
}
