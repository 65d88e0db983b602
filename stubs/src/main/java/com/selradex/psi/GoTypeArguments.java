package com.selradex.psi;

/** Go front end stand-in: GoTypeArguments, one kind of Go element (only the members the parts call). */
public interface GoTypeArguments extends GoCompositeElement {
}
