package com.selradex.psi;

/** Go front end stand-in: GoRangeClause, one kind of Go element (only the members the parts call). */
public interface GoRangeClause extends GoCompositeElement {
}
