package com.selradex.psi;

import org.jetbrains.annotations.Nullable;

/** Go front end stand-in: GoVarOrConstDefinition, one kind of Go element (only the members the parts call). */
public interface GoVarOrConstDefinition extends GoNamedElement {
  @Nullable GoExpression findExpression();
}
