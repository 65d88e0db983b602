package com.selradex.psi;

/** Go front end stand-in: GoStatementsHolder, one kind of Go element (only the members the parts call). */
public interface GoStatementsHolder extends GoCompositeElement {
  default @org.jetbrains.annotations.NotNull java.util.List<GoStatement> getStatementList() { return com.intellij.psi.util.PsiTreeUtil.getChildrenOfTypeAsList(this, GoStatement.class); }
}
