package com.selradex.psi;

/** Go front end stand-in: GoNamedSignatureOwner, one kind of Go element (only the members the parts call). */
public interface GoNamedSignatureOwner extends GoNamedElement, GoSignatureOwner {
}
