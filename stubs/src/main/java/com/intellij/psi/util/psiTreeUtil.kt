// Host stand-in: Kotlin helpers of syntax trees.
package com.intellij.psi.util

import com.intellij.openapi.util.TextRange
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiErrorElement
import com.intellij.psi.PsiFile
import com.intellij.psi.tree.IElementType

val PsiElement.startOffset: Int get() = textRange.startOffset

val PsiElement.endOffset: Int get() = textRange.endOffset

val PsiElement.elementType: IElementType? get() = PsiUtilCore.getElementType(this)

fun PsiElement.parents(withSelf: Boolean): Sequence<PsiElement> =
  generateSequence(if (withSelf) this else parent) { if (it is PsiFile) null else it.parent }

inline fun <reified T : PsiElement> PsiElement.parentOfType(withSelf: Boolean = false): T? =
  PsiTreeUtil.getParentOfType(this, T::class.java, !withSelf)

fun PsiFile.hasErrorElementInRange(range: TextRange): Boolean =
  !PsiTreeUtil.processElements(this) { !(it is PsiErrorElement && it.textRange.intersects(range)) }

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

/** The direct children of this element of the type. */
inline fun <reified T : PsiElement> PsiElement.childrenOfType(): List<T> = PsiTreeUtil.getChildrenOfTypeAsList(this, T::class.java)
