package com.selradex.psi;

/** Go front end stand-in: GoParType, one kind of Go element (only the members the parts call). */
public interface GoParType extends GoType {
}
