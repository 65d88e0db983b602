package org.jetbrains.kotlin.psi;

/** Host stand-in (Kotlin front end, not rebuilt: no file has these elements here): a function. */
public interface KtFunction extends KtDeclaration {
  KtExpression getBodyExpression();

  KtBlockExpression getBodyBlockExpression();
}
