package com.selradex.psi;

/** Go front end stand-in: GoConstDefinition, one kind of Go element (only the members the parts call). */
public interface GoConstDefinition extends GoVarOrConstDefinition {
}
