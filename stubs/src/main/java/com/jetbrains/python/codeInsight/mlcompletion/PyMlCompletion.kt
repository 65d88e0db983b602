// Host stand-in: the Python plug-in's helpers of ML completion features, computed from the Python elements (the
// Python parser is not rebuilt, so no file has them here).
package com.jetbrains.python.codeInsight.mlcompletion

import com.intellij.psi.PsiElement
import com.intellij.psi.util.PsiTreeUtil
import com.jetbrains.python.psi.PyArgumentList
import com.jetbrains.python.psi.PyExpression
import com.jetbrains.python.psi.PyKeywordArgument
import com.jetbrains.python.psi.PyQualifiedExpression
import com.jetbrains.python.psi.PyReferenceExpression

object PyArgumentsCompletionFeatures {
  data class ContextArgumentFeatures(
    val isInArguments: Boolean,
    val isDirectlyInArgumentContext: Boolean,
    val argumentIndex: Int?,
    val argumentsSize: Int?,
    val isIntoKeywordArgument: Boolean,
    val haveNamedArgLeft: Boolean,
    val haveNamedArgRight: Boolean,
  )

  /** Where the element stands among the arguments of the call around it. */
  fun getContextArgumentFeatures(element: PsiElement): ContextArgumentFeatures {
    val argumentList = PsiTreeUtil.getParentOfType(element, PyArgumentList::class.java)
    val arguments = argumentList?.arguments.orEmpty()
    val index = arguments.indexOfFirst { PsiTreeUtil.isAncestor(it, element, false) }.takeIf { it >= 0 }
    val parent = element.parent
    return ContextArgumentFeatures(
      isInArguments = argumentList != null,
      isDirectlyInArgumentContext = parent is PyArgumentList || parent is PyReferenceExpression && parent.parent is PyArgumentList,
      argumentIndex = index,
      argumentsSize = argumentList?.let { arguments.size },
      isIntoKeywordArgument = PsiTreeUtil.getParentOfType(element, PyKeywordArgument::class.java, true, PyArgumentList::class.java) != null,
      haveNamedArgLeft = index != null && arguments.take(index).any { it is PyKeywordArgument },
      haveNamedArgRight = index != null && arguments.drop(index + 1).any { it is PyKeywordArgument },
    )
  }
}

object PyMlCompletionHelpers {
  private val keywords = listOf(
    "False", "None", "True", "and", "as", "assert", "async", "await", "break", "class", "continue", "def", "del", "elif",
    "else", "except", "finally", "for", "from", "global", "if", "import", "in", "is", "lambda", "nonlocal", "not", "or",
    "pass", "raise", "return", "try", "while", "with", "yield",
  )

  private val popularity: Map<String, Int> by lazy {
    val names = PyMlCompletionHelpers::class.java.getResource("importPopularity.txt")!!.readText().lines().filter { it.isNotBlank() }
    names.withIndex().associate { (rank, name) -> name.trim() to names.size - rank }
  }

  /** The keyword's number, or null for a word that is no Python keyword. */
  fun getKeywordId(text: String): Int? = keywords.indexOf(text).takeIf { it >= 0 }

  /** Popular modules to import, with a higher number for a more popular one. */
  fun getImportPopularity(): Map<String, Int> = popularity

  /** The names of a qualified expression, outermost qualifier first: a.b.c gives a, b, c. */
  fun getQualifiedComponents(expression: PyExpression): List<String> =
    generateSequence(expression as? PyQualifiedExpression) { it.qualifier as? PyQualifiedExpression }
      .mapNotNull { it.referencedName }.toList().asReversed()
}
