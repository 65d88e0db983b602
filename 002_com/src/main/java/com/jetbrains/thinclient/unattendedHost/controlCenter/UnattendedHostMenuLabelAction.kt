package com.jetbrains.thinclient.unattendedHost.controlCenter

import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.ActionPlaces
import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.Presentation
import com.intellij.openapi.actionSystem.ex.CustomComponentAction
import com.intellij.openapi.ui.popup.JBPopupFactory
import com.intellij.openapi.util.Key
import com.jetbrains.rdclient.client.FrontendAppSession
import com.jetbrains.thinclient.unattendedHost.ThinClientUnattendedHostControlHost
import com.jetbrains.thinclient.unattendedHost.controlCenter.parts.positionForPopup
import com.jetbrains.thinclient.unattendedHost.controlCenter.ui.HostLabelDropdown
import java.awt.BorderLayout
import javax.swing.JComponent
import javax.swing.JLabel
import javax.swing.JPanel

/**
 * The unattended host's label on the main toolbar: the name of the host this frontend controls with the connection's
 * status; a click opens the control center popup with the session's actions.
 */
class UnattendedHostMenuLabelAction : AnAction(), CustomComponentAction {
  override fun getActionUpdateThread(): ActionUpdateThread = ActionUpdateThread.EDT

  override fun createCustomComponent(presentation: Presentation, place: String): JComponent =
    HostLabelDropdown(this, place, presentation)

  override fun update(e: AnActionEvent) {
    val session = ThinClientUnattendedHostControlHost.getInstance().session.value
    e.presentation.isEnabledAndVisible = session != null
    if (session == null) return
    e.presentation.text = session.hostName
    val connected = FrontendAppSession.current?.connected?.value == true
    e.presentation.putClientProperty(STATUS_KEY, StatusLabelUpdate(if (connected) StatusKind.Connected else StatusKind.Disconnected, null))
  }

  override fun actionPerformed(e: AnActionEvent) {
    val label = e.inputEvent?.component as? JComponent ?: return
    val actions = ActionManager.getInstance().getAction(SESSION_ACTIONS_GROUP) as? ActionGroup ?: return
    val toolbar = ActionManager.getInstance().createActionToolbar(ActionPlaces.POPUP, actions, true)
    toolbar.setTargetComponent(label)
    val content = JPanel(BorderLayout()).apply {
      add(JLabel(e.presentation.text), BorderLayout.CENTER)
      add(UnattendedHostMenuLabelActionActionPerformedPopupClosure1x2(toolbar).component, BorderLayout.EAST)
    }
    val popup = JBPopupFactory.getInstance().createComponentPopupBuilder(content, null)
      .setRequestFocus(true)
      .setCancelOnClickOutside(true)
      .createPopup()
    label.addComponentListener(UnattendedHostMenuLabelActionActionPerformedClosure3(popup))
    popup.show(positionForPopup(label))
  }

  companion object {
    /** The status the label shows, kept in the action's presentation. */
    val STATUS_KEY: Key<StatusLabelUpdate> = Key.create("UnattendedHostMenuLabelAction.status")

    private const val SESSION_ACTIONS_GROUP = "ThinClientCodeWithMeMainGroup"
  }
}
