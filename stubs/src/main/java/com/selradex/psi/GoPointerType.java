package com.selradex.psi;

/** Go front end stand-in: GoPointerType, one kind of Go element (only the members the parts call). */
public interface GoPointerType extends GoType {
}
