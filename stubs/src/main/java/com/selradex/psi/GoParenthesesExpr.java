package com.selradex.psi;

/** Go front end stand-in: GoParenthesesExpr, one kind of Go element (only the members the parts call). */
public interface GoParenthesesExpr extends GoExpression {
}
