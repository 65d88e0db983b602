package com.selradex.psi;

/** Go front end stand-in: GoParamDefinition, one kind of Go element (only the members the parts call). */
public interface GoParamDefinition extends GoNamedElement {
}
