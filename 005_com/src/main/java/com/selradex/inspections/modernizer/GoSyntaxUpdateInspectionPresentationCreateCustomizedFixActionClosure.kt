/*
 * Wraps the toolbar's quick fix action so that its text reflects how many problems are selected. A
 * click on its button logs a usage event carrying that count, e.g. 3 selected descriptors log a
 * batch fix of 3.
 */
package com.selradex.inspections.modernizer

import com.selradex.statistics.GoSyntaxUpdateUsageCollector
import com.intellij.codeInspection.CommonProblemDescriptor
import com.intellij.codeInspection.ex.QuickFixAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.AnActionWrapper
import com.intellij.openapi.actionSystem.Presentation
import com.intellij.openapi.actionSystem.ex.CustomComponentAction
import com.intellij.util.ui.UIUtil
import javax.swing.JButton
import javax.swing.JComponent

internal class GoSyntaxUpdateInspectionPresentationCreateCustomizedFixActionClosure(
  fixAction: QuickFixAction,
  private val presentation: GoSyntaxUpdateInspectionPresentation,
  private val selectedDescriptors: Array<CommonProblemDescriptor>,
) : AnActionWrapper(fixAction), CustomComponentAction {
  override fun update(e: AnActionEvent) {
    super.update(e)
    // The descriptor count is captured when the toolbar is built, not read again from the current
    // selection.
    e.presentation.setText(presentation.getFixButtonText(selectedDescriptors.size))
  }

  override fun createCustomComponent(presentation: Presentation, place: String): JComponent {
    val delegateCustomAction = delegate as CustomComponentAction
    val component = delegateCustomAction.createCustomComponent(presentation, place)
    // The listener is attached only if a JButton is found inside the delegate's component;
    // otherwise clicks are not logged.
    val fixButton = UIUtil.findComponentOfType(component, JButton::class.java)
    if (fixButton != null) {
      fixButton.addActionListener {
        GoSyntaxUpdateUsageCollector.logQuickfixApplied(
          selectedDescriptors.size > 1,
          selectedDescriptors.size
        )
      }
    }
    return component
  }
}
