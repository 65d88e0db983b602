package com.selradex.psi;

/** Go front end stand-in: GoAnonymousFieldDefinition, one kind of Go element (only the members the parts call). */
public interface GoAnonymousFieldDefinition extends GoNamedElement {
}
