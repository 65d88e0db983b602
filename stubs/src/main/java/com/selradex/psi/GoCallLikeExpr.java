package com.selradex.psi;

/** Go front end stand-in: GoCallLikeExpr, one kind of Go element (only the members the parts call). */
public interface GoCallLikeExpr extends GoExpression {
}
