package com.selradex.psi;

/** Go front end stand-in: GoCompositeType, one kind of Go element (only the members the parts call). */
public interface GoCompositeType extends GoType {
}
