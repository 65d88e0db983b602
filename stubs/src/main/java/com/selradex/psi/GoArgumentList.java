package com.selradex.psi;

import java.util.List;
import org.jetbrains.annotations.NotNull;

/** Go front end stand-in: GoArgumentList, one kind of Go element (only the members the parts call). */
public interface GoArgumentList extends GoCompositeElement {
  @NotNull List<GoExpression> getExpressionList();

  default int getArgumentCount() { return getExpressionList().size(); }
  /** Whether the last argument is spread (`args...`). */
  default boolean isVariadic() { return com.selradex.psi.impl.GoPsiImplUtil.findChildByType(this, com.selradex.GoTypes.TRIPLE_DOT) != null; }
}
