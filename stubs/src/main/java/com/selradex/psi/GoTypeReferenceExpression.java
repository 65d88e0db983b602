package com.selradex.psi;

/** Go front end stand-in: GoTypeReferenceExpression, one kind of Go element (only the members the parts call). */
public interface GoTypeReferenceExpression extends GoReferenceExpressionBase, GoQualifier {
}
