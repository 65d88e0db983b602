package com.selradex.structuralsearch

import com.selradex.psi.GoRecursiveVisitor
import com.intellij.psi.PsiElement
import com.intellij.structuralsearch.impl.matcher.compiler.GlobalCompilingVisitor

/** Compiles a Go search pattern: its top-level elements become the pattern's nodes, its template variables are recorded. */
internal class GoCompilingVisitor(private val globalVisitor: GlobalCompilingVisitor) : GoRecursiveVisitor() {
  fun compile(topLevelElements: Array<PsiElement>) {
    globalVisitor.pattern.setNodes(topLevelElements.toList())
    for (element in topLevelElements) element.accept(this)
  }

  override fun visitElement(element: PsiElement) {
    // A template variable is a leaf: an identifier written with the profile's variable prefix.
    if (element.firstChild == null && globalVisitor.pattern.isTypedVar(element.text)) globalVisitor.handle(element)
    super.visitElement(element)
  }
}
