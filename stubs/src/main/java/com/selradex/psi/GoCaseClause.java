package com.selradex.psi;

/** Go front end stand-in: GoCaseClause, one kind of Go element (only the members the parts call). */
public interface GoCaseClause extends GoCompositeElement {
}
