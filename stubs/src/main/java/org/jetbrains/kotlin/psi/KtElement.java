package org.jetbrains.kotlin.psi;

import com.intellij.psi.PsiElement;

/** Host stand-in (Kotlin front end, not rebuilt: no file has these elements here): an element of a Kotlin file. */
public interface KtElement extends PsiElement {
}
