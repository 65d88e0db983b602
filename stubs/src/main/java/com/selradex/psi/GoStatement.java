package com.selradex.psi;

/** Go front end stand-in: GoStatement, one kind of Go element (only the members the parts call). */
public interface GoStatement extends GoCompositeElement {
}
