package com.selradex.psi;

/** Go front end stand-in: GoTypeDeclaration, one kind of Go element (only the members the parts call). */
public interface GoTypeDeclaration extends GoTopLevelDeclaration {
}
