package com.selradex.psi;

/** Go front end stand-in: GoTag, one kind of Go element (only the members the parts call). */
public interface GoTag extends GoCompositeElement {
}
