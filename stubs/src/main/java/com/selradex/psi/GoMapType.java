package com.selradex.psi;

/** Go front end stand-in: GoMapType, one kind of Go element (only the members the parts call). */
public interface GoMapType extends GoType {
}
