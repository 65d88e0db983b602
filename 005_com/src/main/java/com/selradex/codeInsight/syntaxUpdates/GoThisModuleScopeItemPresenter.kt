/*
 * Presents GoThisModuleScopeItem as a radio button labelled with a module name, adds no extra
 * controls, and claims only items of that type.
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
 * A scope item presenter for the dialog for [GoThisModuleScopeItem].
 */
class GoThisModuleScopeItemPresenter : ModelScopeItemPresenter {
  /**
   * Differs from the whole-project presenter's id of 1.
   */
  override fun getScopeId(): Int = 2

  override fun getButton(model: ModelScopeItem): JRadioButton {
    // Throws ClassCastException for any other item, so callers must pass only items that
    // isApplicable accepts.
    val item = model as GoThisModuleScopeItem
    // The label falls back from the module name to the directory name, then to "unknown"; for
    // example, a null module name in directory api shows api.
    val moduleName = item.moduleName ?: (item.vgoFile.containingDirectory?.name ?: "unknown")
    return JRadioButton(GoBundle.message("dialog.syntax.update.scope.this.module", moduleName))
  }

  override fun getAdditionalComponents(
    button: JRadioButton,
    model: ModelScopeItem,
    dialogDisposable: Disposable,
  ): List<JComponent?> = emptyList()

  override fun isApplicable(
    model: ModelScopeItem,
  ): Boolean = model is GoThisModuleScopeItem

  /**
   * Always null, so this presenter never builds an item from the dialog's context.
   */
  override fun tryCreate(
    project: Project,
    scope: AnalysisScope,
    module: Module?,
    context: PsiElement?,
  ): ModelScopeItem? = null
}
