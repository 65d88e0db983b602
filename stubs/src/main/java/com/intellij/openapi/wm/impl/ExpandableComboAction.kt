package com.intellij.openapi.wm.impl

import com.intellij.openapi.actionSystem.ActionToolbar
import com.intellij.openapi.actionSystem.ActionUiKind
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.Presentation
import com.intellij.openapi.actionSystem.ex.CustomComponentAction
import com.intellij.openapi.ui.popup.JBPopup
import javax.swing.JButton
import javax.swing.JComponent

/** Host stand-in: a toolbar button that opens a popup below itself. */
abstract class ExpandableComboAction : AnAction(), CustomComponentAction {
  abstract fun createPopup(event: AnActionEvent): JBPopup?

  override fun actionPerformed(e: AnActionEvent) {
    val button = e.inputEvent?.component as? JComponent
    val popup = createPopup(e) ?: return
    if (button != null) popup.showUnderneathOf(button) else popup.showInFocusCenter()
  }

  override fun createCustomComponent(presentation: Presentation, place: String): JComponent {
    val button = JButton(presentation.text, presentation.icon)
    button.addActionListener { event ->
      val context = ActionToolbar.getDataContextFor(button)
      val mouse = java.awt.event.MouseEvent(button, event.id, event.`when`, event.modifiers, 0, button.height, 1, false)
      actionPerformed(AnActionEvent.createEvent(this, context, presentation, place, ActionUiKind.TOOLBAR, mouse))
    }
    return button
  }

  override fun updateCustomComponent(component: JComponent, presentation: Presentation) {
    (component as? JButton)?.let {
      it.text = presentation.text
      it.icon = presentation.icon
      it.isEnabled = presentation.isEnabled
    }
  }
}
