package com.selradex.psi;

/** Go front end stand-in: GoTypeList, one kind of Go element (only the members the parts call). */
public interface GoTypeList extends GoType {
}
