package org.jetbrains.kotlin.psi;

/** Host stand-in (Kotlin front end, not rebuilt: no file has these elements here): a reference by a simple name. */
public interface KtSimpleNameExpression extends KtExpression {
  String getReferencedName();
}
