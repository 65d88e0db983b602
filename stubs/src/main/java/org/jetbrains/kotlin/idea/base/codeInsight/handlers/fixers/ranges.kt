// Host stand-in: the range of an element, as the Kotlin fixers name it.
package org.jetbrains.kotlin.idea.base.codeInsight.handlers.fixers

import com.intellij.openapi.util.TextRange
import com.intellij.psi.PsiElement

val PsiElement.range: TextRange get() = textRange
