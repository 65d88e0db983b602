package com.selradex.psi;

/** Go front end stand-in: GoMethodSpec, one kind of Go element (only the members the parts call). */
public interface GoMethodSpec extends GoNamedSignatureOwner {
}
