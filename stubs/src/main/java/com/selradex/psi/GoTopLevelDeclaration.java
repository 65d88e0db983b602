package com.selradex.psi;

/** Go front end stand-in: GoTopLevelDeclaration, one kind of Go element (only the members the parts call). */
public interface GoTopLevelDeclaration extends GoCompositeElement {
}
