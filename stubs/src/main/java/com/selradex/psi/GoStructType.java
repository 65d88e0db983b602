package com.selradex.psi;

/** Go front end stand-in: GoStructType, one kind of Go element (only the members the parts call). */
public interface GoStructType extends GoType {
}
