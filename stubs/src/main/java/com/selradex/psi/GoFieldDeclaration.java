package com.selradex.psi;

/** Go front end stand-in: GoFieldDeclaration, one kind of Go element (only the members the parts call). */
public interface GoFieldDeclaration extends GoCompositeElement {
}
