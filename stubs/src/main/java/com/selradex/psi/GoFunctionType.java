package com.selradex.psi;

/** Go front end stand-in: GoFunctionType, one kind of Go element (only the members the parts call). */
public interface GoFunctionType extends GoType, GoSignatureOwner {
}
