package com.selradex.psi;

/** Go front end stand-in: GoFieldDefinition, one kind of Go element (only the members the parts call). */
public interface GoFieldDefinition extends GoNamedElement {
}
