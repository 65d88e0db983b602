/*
 * Quick fix that rewrites a call through applyChange, passing on the if-body and negation flags
 * taken from the ExpressionData it was built with. When an editor is present, it then marks the
 * resulting if statement.
 */
package com.selradex.inspections.modernizer

import com.selradex.i18n.GoBundle
import com.selradex.psi.GoCallExpr
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile

internal class GoReplaceErrorsAsWithAsTypeQuickFix(
  exprData: ExpressionData
) : GoSyntaxUpdateQuickFix(exprData.callExpr) {

  private val isUsedInsideIfBody: Boolean = exprData.isUsedInsideIfBody
  private val isNegated: Boolean = exprData.isNegated

  override fun getFamilyName() = GoBundle.message("go.fix.replace.errors.as.with.as.type")
  override fun getText(): String = familyName

  override fun invoke(project: Project, file: PsiFile, editor: Editor?, startElement: PsiElement, endElement: PsiElement) {
    // The element may have changed since the problem was reported. A non-call or invalid element
    // ends the fix silently.
    val callExpr = startElement as? GoCallExpr ?: return
    if (!callExpr.isValid) return
    // The ExpressionData is rebuilt around the current element, but the flags are the ones
    // captured at construction.
    val ifStatement = applyChange(project, ExpressionData(callExpr, isUsedInsideIfBody, isNegated))
    if (editor != null && ifStatement != null) {
      markForAnalyzeButton(editor, ifStatement)
    }
  }
}
