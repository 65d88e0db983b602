package com.intellij.psi.util

import com.intellij.openapi.util.TextRange
import com.intellij.psi.PsiElement

/** Host stand-in: a string value read from code, with the element and range it comes from (the stand-in knows whole values only). */
class PartiallyKnownString(val valueIfKnown: String, val host: PsiElement, val rangeInHost: TextRange) {
  override fun toString(): String = valueIfKnown
}
