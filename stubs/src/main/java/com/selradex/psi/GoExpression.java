package com.selradex.psi;

/** Go front end stand-in: GoExpression, one kind of Go element (only the members the parts call). */
public interface GoExpression extends GoTypeOwner {
}
