package com.selradex.psi;

import java.util.List;
import org.jetbrains.annotations.NotNull;

/** Go front end stand-in: GoLiteralValue, one kind of Go element (only the members the parts call). */
public interface GoLiteralValue extends GoCompositeElement {
  @NotNull List<GoElement> getElementList();
}
