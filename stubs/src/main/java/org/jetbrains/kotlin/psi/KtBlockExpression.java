package org.jetbrains.kotlin.psi;

import java.util.List;

/** Host stand-in (Kotlin front end, not rebuilt: no file has these elements here): a block of statements in braces. */
public interface KtBlockExpression extends KtExpression {
  List<KtExpression> getStatements();
}
