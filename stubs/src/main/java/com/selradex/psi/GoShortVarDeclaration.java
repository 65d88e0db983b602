package com.selradex.psi;

/** Go front end stand-in: GoShortVarDeclaration, one kind of Go element (only the members the parts call). */
public interface GoShortVarDeclaration extends GoVarSpec {
  /** The expressions right of `:=`. */
  default @org.jetbrains.annotations.NotNull java.util.List<GoExpression> getRightExpressionsList() { return getExpressionList(); }
}
