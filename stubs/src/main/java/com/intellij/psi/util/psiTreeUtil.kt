// Host stand-in: Kotlin helpers over the element tree.
package com.intellij.psi.util

import com.intellij.psi.PsiElement

/** The leaves under this element, first to last, or last to first when [forward] is false. */
fun PsiElement.childLeafs(forward: Boolean = true): Sequence<PsiElement> {
  val leaves = mutableListOf<PsiElement>()
  fun collect(element: PsiElement) {
    val children = element.children
    if (children.isEmpty()) leaves += element else children.forEach(::collect)
  }
  children.forEach(::collect)
  return (if (forward) leaves else leaves.asReversed()).asSequence()
}
