package com.selradex.psi;

/** Go front end stand-in: GoTypeParamDefinition, one kind of Go element (only the members the parts call). */
public interface GoTypeParamDefinition extends GoNamedElement {
}
