package com.selradex.psi;

/** Go front end stand-in: GoBreakStatement, one kind of Go element (only the members the parts call). */
public interface GoBreakStatement extends GoStatement {
  /** The label the statement names, or null. */
  default @org.jetbrains.annotations.Nullable GoLabelRef getLabelRef() { return com.intellij.psi.util.PsiTreeUtil.getChildOfType(this, GoLabelRef.class); }
}
