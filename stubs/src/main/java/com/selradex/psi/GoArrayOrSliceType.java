package com.selradex.psi;

/** Go front end stand-in: GoArrayOrSliceType, one kind of Go element (only the members the parts call). */
public interface GoArrayOrSliceType extends GoType {
}
