package com.selradex.psi;

/** Go front end stand-in: GoQualifierOwner, one kind of Go element (only the members the parts call). */
public interface GoQualifierOwner extends GoCompositeElement {
}
