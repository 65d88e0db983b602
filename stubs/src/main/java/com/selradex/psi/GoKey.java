package com.selradex.psi;

/** Go front end stand-in: GoKey, one kind of Go element (only the members the parts call). */
public interface GoKey extends GoCompositeElement {
}
