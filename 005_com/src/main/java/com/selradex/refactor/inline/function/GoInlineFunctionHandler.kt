package com.selradex.refactor.inline.function

import com.selradex.GoLanguage
import com.selradex.i18n.GoBundle
import com.selradex.psi.GoFunctionOrMethodDeclaration
import com.selradex.psi.impl.GoReference
import com.intellij.lang.Language
import com.intellij.lang.refactoring.InlineActionHandler
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.Messages
import com.intellij.psi.PsiDocumentManager
import com.intellij.psi.PsiElement

/**
 * Inlines a Go function or method with a body: at the call under the caret only, or at every call (keeping or
 * removing the declaration), as the user chooses.
 */
class GoInlineFunctionHandler : InlineActionHandler() {
  override fun isEnabledForLanguage(language: Language): Boolean = language.isKindOf(GoLanguage.INSTANCE)

  override fun canInlineElement(element: PsiElement): Boolean = element is GoFunctionOrMethodDeclaration && element.block != null

  override fun inlineElement(project: Project, editor: Editor?, element: PsiElement) {
    val declaration = element as? GoFunctionOrMethodDeclaration ?: return
    val reference = editor?.let { PsiDocumentManager.getInstance(project).getPsiFile(it.document) }
      ?.findReferenceAt(editor.caretModel.offset) as? GoReference
    val options = listOfNotNull(
      GoBundle.message("go.refactoring.inline.all.and.remove"),
      GoBundle.message("go.refactoring.inline.all.and.keep"),
      reference?.let { GoBundle.message("go.refactoring.inline.this.only") },
    )
    val choice = Messages.showDialog(null, GoBundle.message("go.refactoring.inline.question", declaration.name ?: ""),
                                     GoBundle.message("go.refactoring.inline.command.name"), options.toTypedArray(), 0, null)
    if (choice < 0) return
    GoInlineFunctionProcessor(project, declaration, reference, choice == 2, choice == 0).run()
  }
}
