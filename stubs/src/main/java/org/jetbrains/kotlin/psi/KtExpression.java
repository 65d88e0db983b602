package org.jetbrains.kotlin.psi;

/** Host stand-in (Kotlin front end, not rebuilt: no file has these elements here): an expression. */
public interface KtExpression extends KtElement {
}
