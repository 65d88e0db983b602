package com.selradex.editor.template

import com.intellij.codeInsight.template.TemplateActionContext
import com.intellij.codeInsight.template.TemplateContextType
import com.intellij.psi.PsiElement
import com.intellij.psi.util.PsiTreeUtil
import com.selradex.psi.GoFile
import com.selradex.psi.GoStatement

/** Live templates of Go files. */
class GoLiveTemplateContextType : TemplateContextType("Go") {
  override fun isInContext(templateActionContext: TemplateActionContext): Boolean = templateActionContext.file is GoFile

  /** Where a Go statement begins. */
  object Statement {
    /** Whether [element] is the first leaf of the statement around it. */
    @JvmStatic
    fun onStatementBeginning(element: PsiElement): Boolean {
      val statement = PsiTreeUtil.getParentOfType(element, GoStatement::class.java) ?: return false
      return statement.textRange.startOffset == element.textRange.startOffset
    }
  }
}
