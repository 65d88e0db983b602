package com.selradex.structuralsearch

import com.selradex.psi.GoVisitor
import com.intellij.psi.PsiElement
import com.intellij.structuralsearch.impl.matcher.GlobalMatchingVisitor

/**
 * Matches a Go pattern element with the code element the global visitor holds: a leaf matches the same text, any
 * other element one of its own kind whose children match its children in order.
 */
internal class GoMatchingVisitor(private val globalVisitor: GlobalMatchingVisitor) : GoVisitor() {
  override fun visitElement(element: PsiElement) {
    val other = globalVisitor.element
    globalVisitor.result = when {
      element.firstChild == null -> other.firstChild == null && element.text == other.text
      else -> element.javaClass == other.javaClass && globalVisitor.matchSequentially(element.children, other.children)
    }
  }
}
