package com.selradex.psi;

/** Go front end stand-in: GoGotoStatement, one kind of Go element (only the members the parts call). */
public interface GoGotoStatement extends GoStatement {
  /** The label the statement names, or null. */
  default @org.jetbrains.annotations.Nullable GoLabelRef getLabelRef() { return com.intellij.psi.util.PsiTreeUtil.getChildOfType(this, GoLabelRef.class); }
}
