// Host stand-in: Kotlin helpers over elements.
package com.intellij.psi.util

import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import kotlin.reflect.KClass

fun <T : PsiElement> PsiElement.parentOfTypes(vararg classes: KClass<out T>, withSelf: Boolean = false): T? {
  var current: PsiElement? = if (withSelf) this else parent
  while (current != null && current !is PsiFile) {
    for (c in classes) if (c.isInstance(current)) @Suppress("UNCHECKED_CAST") return current as T
    current = current.parent
  }
  return null
}

inline fun <reified T : PsiElement> PsiElement.findParentInFile(withSelf: Boolean = false, noinline predicate: (PsiElement) -> Boolean = { true }): T? {
  var current: PsiElement? = if (withSelf) this else parent
  while (current != null && current !is PsiFile) {
    if (current is T && predicate(current)) return current
    current = current.parent
  }
  return null
}
