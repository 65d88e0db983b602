package com.selradex.psi;

/** Go front end stand-in: GoForClause, one kind of Go element (only the members the parts call). */
public interface GoForClause extends GoCompositeElement {
}
