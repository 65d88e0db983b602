/*
 * Tells inline completion which C++ PSI elements are strings or comments, and which quote
 * character surrounds a string or character literal.
 */
package com.intellij.ml.inline.completion.rider.cpp

import com.intellij.ml.inline.completion.impl.kit.MLCompletionStringLiteralSupporter
import com.intellij.ml.inline.completion.impl.kit.Quote
import com.intellij.psi.PsiComment
import com.intellij.psi.PsiElement
import com.intellij.psi.util.PsiTreeUtil
import com.intellij.psi.util.startOffset
import com.jetbrains.rider.cpp.fileType.lexer.CppTokenTypes
import com.jetbrains.rider.cpp.fileType.psi.CppElementsTypes

class CppStringLiteralSupporter : MLCompletionStringLiteralSupporter() {
  override fun isStringElement(element: PsiElement): Boolean {
    return element.node.elementType in STRING_ELEMENTS
  }

  override fun getQuote(element: PsiElement, offset: Int): Quote? {
    val quote = when (element.node.elementType) {
      CppTokenTypes.STRING_LITERAL,
      CppElementsTypes.STRING_LITERAL_EXPRESSION,
      CppTokenTypes.RAW_STRING_LITERAL,
      CppTokenTypes.WRONG_RAW_STRING_LITERAL -> Quote("\"")
      CppTokenTypes.CHARACTER_LITERAL -> Quote("'")
      else -> null
    }
    // No quote is returned at the literal's own start offset. For a literal starting at 40, offset
    // 40 gives null and offset 41 gives the double quote.
    return if (element.startOffset != offset) quote else null
  }

  override fun isCommentElement(element: PsiElement): Boolean {
    // Passing false lets the element itself count, so a comment token matches as well as anything
    // nested in a comment.
    return PsiTreeUtil.getParentOfType(element, PsiComment::class.java, false) != null
  }
}
