package com.selradex.psi;

/** Go front end stand-in: GoQualifier, one kind of Go element (only the members the parts call). */
public interface GoQualifier extends GoCompositeElement {
}
