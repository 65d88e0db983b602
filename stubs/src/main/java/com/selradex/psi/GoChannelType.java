package com.selradex.psi;

/** Go front end stand-in: GoChannelType, one kind of Go element (only the members the parts call). */
public interface GoChannelType extends GoType {
}
