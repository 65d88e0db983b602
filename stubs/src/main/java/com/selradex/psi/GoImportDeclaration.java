package com.selradex.psi;

/** Go front end stand-in: GoImportDeclaration, one kind of Go element (only the members the parts call). */
public interface GoImportDeclaration extends GoCompositeElement {
}
