package com.selradex.psi;

import java.util.List;
import org.jetbrains.annotations.NotNull;

/** Go front end stand-in: GoBlock, one kind of Go element (only the members the parts call). */
public interface GoBlock extends GoStatementsHolder {
  @NotNull List<GoStatement> getStatementList();
}
