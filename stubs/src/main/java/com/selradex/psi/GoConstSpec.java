package com.selradex.psi;

import java.util.List;
import org.jetbrains.annotations.NotNull;

/** Go front end stand-in: GoConstSpec, one kind of Go element (only the members the parts call). */
public interface GoConstSpec extends GoVarOrConstSpec<GoConstDefinition> {
  @NotNull List<GoConstDefinition> getConstDefinitionList();
}
