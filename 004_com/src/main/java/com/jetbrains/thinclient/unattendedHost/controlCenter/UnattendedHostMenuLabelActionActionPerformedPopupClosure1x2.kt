/*
 * Supplies the right action toolbar's component as an active component, made transparent and
 * borderless.
 */
package com.jetbrains.thinclient.unattendedHost.controlCenter

import com.intellij.openapi.actionSystem.ActionToolbar
import com.intellij.ui.ActiveComponent
import com.intellij.util.ui.JBUI

import javax.swing.JComponent

class UnattendedHostMenuLabelActionActionPerformedPopupClosure1x2 internal constructor(private val rightActionToolbar: ActionToolbar) : ActiveComponent.Adapter() {
  override fun getComponent(): JComponent {
    // The opacity and border are set again on every call, before the component is returned.
    val component = rightActionToolbar.component.apply {
      isOpaque = false
      border = JBUI.Borders.empty()
    }
    return component
  }
}
