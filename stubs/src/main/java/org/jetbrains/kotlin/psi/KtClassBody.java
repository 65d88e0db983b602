package org.jetbrains.kotlin.psi;

/** Host stand-in (Kotlin front end, not rebuilt: no file has these elements here): the body of a class. */
public interface KtClassBody extends KtElement {
}
