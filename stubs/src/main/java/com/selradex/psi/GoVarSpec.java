package com.selradex.psi;

/** Go front end stand-in: GoVarSpec, one kind of Go element (only the members the parts call). */
public interface GoVarSpec extends GoVarOrConstSpec<GoVarDefinition> {
}
