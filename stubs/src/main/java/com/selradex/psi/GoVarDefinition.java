package com.selradex.psi;

/** Go front end stand-in: GoVarDefinition, one kind of Go element (only the members the parts call). */
public interface GoVarDefinition extends GoVarOrConstDefinition {
}
