package com.selradex.psi;

/** Go front end stand-in: GoShortVarDeclaration, one kind of Go element (only the members the parts call). */
public interface GoShortVarDeclaration extends GoVarSpec {
}
