package com.selradex.psi;

/** Go front end stand-in: GoConstraintElem, one kind of Go element (only the members the parts call). */
public interface GoConstraintElem extends GoCompositeElement {
}
