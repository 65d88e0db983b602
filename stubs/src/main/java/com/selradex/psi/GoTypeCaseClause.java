package com.selradex.psi;

/** Go front end stand-in: GoTypeCaseClause, one kind of Go element (only the members the parts call). */
public interface GoTypeCaseClause extends GoCaseClause {
  /** The types after `case` (a type list when there are several). */
  @org.jetbrains.annotations.Nullable GoType getType();
}
