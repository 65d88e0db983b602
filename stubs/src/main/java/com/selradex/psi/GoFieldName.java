package com.selradex.psi;

/** Go front end stand-in: GoFieldName, one kind of Go element (only the members the parts call). */
public interface GoFieldName extends GoReferenceExpressionBase {
}
