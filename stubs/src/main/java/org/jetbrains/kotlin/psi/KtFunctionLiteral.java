package org.jetbrains.kotlin.psi;

/** Host stand-in (Kotlin front end, not rebuilt: no file has these elements here): the function of a lambda. */
public interface KtFunctionLiteral extends KtFunction {
}
