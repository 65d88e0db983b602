package com.selradex.psi;

import java.util.List;
import org.jetbrains.annotations.NotNull;

/** Go front end stand-in: GoVarSpec, one kind of Go element (only the members the parts call). */
public interface GoVarSpec extends GoVarOrConstSpec<GoVarDefinition> {
  @NotNull List<GoVarDefinition> getVarDefinitionList();

  void deleteDefinition(@NotNull GoVarOrConstDefinition definition);
}
