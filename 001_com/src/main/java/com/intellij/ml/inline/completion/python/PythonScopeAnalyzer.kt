package com.intellij.ml.inline.completion.python

import com.intellij.codeInsight.inline.completion.features.InlineCompletionFeaturesScopeAnalyzer
import com.intellij.codeInsight.inline.completion.features.InlineCompletionFeaturesScopeAnalyzer.ExtendedScope
import com.intellij.codeInsight.inline.completion.features.InlineCompletionFeaturesScopeAnalyzer.Scope
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.psi.util.PsiTreeUtil
import com.jetbrains.python.psi.PyClass
import com.jetbrains.python.psi.PyFunction

/**
 * The Python functions and classes around an offset: the innermost one, the two that enclose it, and its neighbours in
 * the same block. A scope is an initializer when it is an `__init__` function.
 */
internal class PythonScopeAnalyzer : InlineCompletionFeaturesScopeAnalyzer {
  override fun analyzeScope(file: PsiFile, offset: Int): ExtendedScope? {
    val element = file.findElementAt(offset) ?: file.findElementAt(offset - 1) ?: return null
    val scope = scopeOf(element) ?: return null
    val parent = scopeOf(scope.parent)
    val grandParent = parent?.let { scopeOf(it.parent) }
    val siblings = scope.parent?.children.orEmpty().filter { it is PyFunction || it is PyClass }
    val index = siblings.indexOf(scope)
    return ExtendedScope(scope.toScope(), parent?.toScope(), grandParent?.toScope(),
                         siblings.getOrNull(index - 1)?.toScope(), siblings.getOrNull(index + 1)?.toScope())
  }

  private fun scopeOf(element: PsiElement?): PsiElement? =
    PsiTreeUtil.getNonStrictParentOfType(element, PyFunction::class.java, PyClass::class.java)

  private fun PsiElement.toScope(): Scope =
    Scope(if (this is PyClass) "class" else "function", textRange, this is PyFunction && name == "__init__")
}
