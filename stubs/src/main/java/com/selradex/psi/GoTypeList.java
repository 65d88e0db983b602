package com.selradex.psi;

import java.util.List;
import org.jetbrains.annotations.NotNull;

/** Go front end stand-in: GoTypeList, one kind of Go element (only the members the parts call). */
public interface GoTypeList extends GoType {
  @NotNull List<GoType> getTypeList();
}
