package com.selradex.psi;

/** Go front end stand-in: GoParameterDeclaration, one kind of Go element (only the members the parts call). */
public interface GoParameterDeclaration extends GoCompositeElement {
}
