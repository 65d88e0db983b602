/*
 * Presents GoWholeProjectScopeItem as a radio button with a fixed label, adds no extra controls,
 * and claims only items of that type.
 */
package com.selradex.codeInsight.syntaxUpdates

import com.selradex.i18n.GoBundle
import com.intellij.analysis.AnalysisScope
import com.intellij.analysis.dialog.ModelScopeItem
import com.intellij.analysis.dialog.ModelScopeItemPresenter
import com.intellij.openapi.Disposable
import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiElement
import javax.swing.JComponent
import javax.swing.JRadioButton

/**
 * A scope item presenter for the dialog for [GoWholeProjectScopeItem].
 */
class GoWholeProjectScopeItemPresenter : ModelScopeItemPresenter {
  override fun getScopeId(): Int = 1

  /**
   * Reads nothing from the model, so unlike the this-module presenter it needs no cast.
   */
  override fun getButton(model: ModelScopeItem): JRadioButton =
    JRadioButton(GoBundle.message("dialog.syntax.update.scope.whole.project"))

  override fun getAdditionalComponents(
    button: JRadioButton,
    model: ModelScopeItem,
    dialogDisposable: Disposable,
  ): List<JComponent?> = emptyList()

  override fun isApplicable(model: ModelScopeItem): Boolean = model is GoWholeProjectScopeItem

  /**
   * Always null, so the whole-project item is never created here from the dialog's project or
   * scope.
   */
  override fun tryCreate(
    project: Project,
    scope: AnalysisScope,
    module: Module?,
    context: PsiElement?,
  ): ModelScopeItem? = null
}
