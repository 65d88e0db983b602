package com.selradex.psi;

/** Go front end stand-in: GoTypeParameters, one kind of Go element (only the members the parts call). */
public interface GoTypeParameters extends GoCompositeElement {
}
