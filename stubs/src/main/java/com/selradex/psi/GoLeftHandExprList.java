package com.selradex.psi;

/** Go front end stand-in: GoLeftHandExprList, one kind of Go element (only the members the parts call). */
public interface GoLeftHandExprList extends GoCompositeElement {
}
