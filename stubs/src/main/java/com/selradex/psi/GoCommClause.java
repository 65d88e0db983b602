package com.selradex.psi;

/** Go front end stand-in: GoCommClause, a case of a select statement (only the members the parts call). */
public interface GoCommClause extends GoCaseClause {
  /** The send or receive statement between `case` and the colon, or null (a default clause). */
  default @org.jetbrains.annotations.Nullable GoStatement getCommStatement() {
    com.intellij.psi.PsiElement colon = getColon();
    for (GoStatement statement : getStatementList()) {
      if (colon == null || statement.getTextRange().getStartOffset() < colon.getTextRange().getStartOffset()) return statement;
    }
    return null;
  }
}
