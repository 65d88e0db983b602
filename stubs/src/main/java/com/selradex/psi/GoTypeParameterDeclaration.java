package com.selradex.psi;

/** Go front end stand-in: GoTypeParameterDeclaration, one kind of Go element (only the members the parts call). */
public interface GoTypeParameterDeclaration extends GoCompositeElement {
}
