package com.selradex.psi;

/** Go front end stand-in: GoIndexOrSliceExpr, one kind of Go element (only the members the parts call). */
public interface GoIndexOrSliceExpr extends GoExpression {
}
