package com.selradex.psi;

/** Go front end stand-in: GoLabelDefinition, one kind of Go element (only the members the parts call). */
public interface GoLabelDefinition extends GoNamedElement {
}
