package com.selradex.psi;

/** Go front end stand-in: GoConstraintTerm, one kind of Go element (only the members the parts call). */
public interface GoConstraintTerm extends GoCompositeElement {
}
