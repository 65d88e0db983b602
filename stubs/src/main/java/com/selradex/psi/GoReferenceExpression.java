package com.selradex.psi;

/** Go front end stand-in: GoReferenceExpression, one kind of Go element (only the members the parts call). */
public interface GoReferenceExpression extends GoExpression, GoReferenceExpressionBase {
}
