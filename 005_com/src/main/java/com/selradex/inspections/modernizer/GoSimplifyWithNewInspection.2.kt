package com.selradex.inspections.modernizer

import com.selradex.psi.GoExpression
import com.selradex.psi.GoShortVarDeclaration
import com.selradex.psi.GoSimpleStatement
import com.selradex.psi.GoStatement
import com.selradex.psi.GoUnaryExpr
import com.selradex.psi.GoVarDeclaration
import com.selradex.psi.GoVarDefinition
import com.selradex.psi.GoVarOrConstDefinition
import com.selradex.psi.GoVarSpec
import com.selradex.psi.impl.GoElementFactory
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiComment
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiWhiteSpace

/**
 * Transforms:
 *
 * ```
 *   x := 0
 *   return &x
 * ```
 *
 * into:
 *
 * ```
 *   return new(0)
 * ```
 *
 */
internal fun applySimplifyWithNewTransformation(
  project: Project,
  addressOfExpr: GoUnaryExpr,
  varDef: GoVarDefinition,
  varDefIndex: Int,
): PsiElement? {
  val varSpec = varDef.parent as? GoVarSpec ?: return null
  // Returns null when the spec has fewer initializers than the variable's index, e.g. a definition
  // fed by a multi-value call, so nothing is rewritten.
  val initExpr: GoExpression = varSpec.expressionList.getOrNull(varDefIndex) ?: return null
  val initExprText = initExpr.text
  val newExpr = GoElementFactory.createExpression(project, "new($initExprText)")

  // The address-of expression is replaced before the declaration is deleted, so the result is the
  // new element and initExprText was read while the spec still existed.
  val result = addressOfExpr.replace(newExpr)
  deleteVarDeclaration(varDef)

  return result
}

private fun deleteVarDeclaration(varDef: GoVarDefinition) {
  val varSpec = varDef.parent as? GoVarSpec ?: return
  // Runs before deleting the definition, while the spec and its parent statement are still
  // attached to the tree.
  removePrecedingNewLine(varSpec)
  varSpec.deleteDefinition(varDef as GoVarOrConstDefinition)
}

private fun removePrecedingNewLine(varSpec: GoVarSpec) {
  // Only a spec with a single definition disappears entirely; removing one name from "a, b := 1,
  // 2" leaves the line in place.
  if (varSpec.definitionList.size == 1) {
    if (varSpec is GoShortVarDeclaration) {
      // "x := 0" under this one parent
      (varSpec.parent as? GoSimpleStatement)?.let { deleteNewLineBefore(it) }
      return
    }

    // var x = 0, in a declaration block
    val varDecl = varSpec.parent as? GoVarDeclaration ?: return
    // A declaration block holding other specs keeps its own line, so its newline is left alone.
    if (varDecl.specList.size == 1) {
      // var x = 0, the only spec of its declaration
      (varDecl.parent as? GoStatement)?.let { deleteNewLineBefore(it) }
    }
  }
}

private fun deleteNewLineBefore(element: PsiElement) {
  var sibling = element.prevSibling
  // Walks back over whitespace siblings only; the first non-whitespace sibling stops the search.
  while (sibling is PsiWhiteSpace) {
    if (sibling.textContains('\n')) {
      val beforeWhitespace = sibling.prevSibling
      if (beforeWhitespace is PsiComment) {
        // Do not remove a newline after comment
        break
      }

      // Whitespace carrying indentation or several newlines is kept, so at most one bare newline
      // is ever deleted.
      if (sibling.textLength == 1) {
        // Whitespace contains nothing else than a newline
        sibling.delete()
      }
      break
    }
    sibling = sibling.prevSibling
  }
}
