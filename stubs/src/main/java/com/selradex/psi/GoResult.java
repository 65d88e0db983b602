package com.selradex.psi;

/** Go front end stand-in: GoResult, one kind of Go element (only the members the parts call). */
public interface GoResult extends GoCompositeElement {
}
