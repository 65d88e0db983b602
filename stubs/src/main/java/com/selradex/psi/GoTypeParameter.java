package com.selradex.psi;

/** Go front end stand-in: GoTypeParameter, one kind of Go element (only the members the parts call). */
public interface GoTypeParameter extends GoType {
}
