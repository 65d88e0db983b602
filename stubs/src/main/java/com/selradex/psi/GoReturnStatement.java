package com.selradex.psi;

import java.util.List;
import org.jetbrains.annotations.NotNull;

/** Go front end stand-in: GoReturnStatement, one kind of Go element (only the members the parts call). */
public interface GoReturnStatement extends GoStatement {
  @NotNull List<GoExpression> getExpressionList();
}
