package com.selradex.psi;

import com.intellij.psi.PsiElement;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** Go front end stand-in: GoIfStatement, one kind of Go element (only the members the parts call). */
public interface GoIfStatement extends GoStatement {
  @Nullable GoExpression getCondition();

  @Nullable GoStatement getStatement();

  @Nullable PsiElement getSemicolon();

  @Nullable GoBlock getBlock();

  @Nullable GoElseStatement getElseStatement();

  @Nullable GoSimpleStatement getInitStatement();

  default @Nullable GoExpression getExpression() { return getCondition(); }

  /** The if keyword: the statement's first child. */
  default @NotNull PsiElement getIf() { return getFirstChild(); }
}
