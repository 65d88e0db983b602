/*
 * Cancels the given popup when the component it listens to is resized or moved, acting as a
 * ComponentAdapter.
 */
package com.jetbrains.thinclient.unattendedHost.controlCenter

import com.intellij.openapi.ui.popup.JBPopup
import com.jetbrains.thinclient.unattendedHost.controlCenter.parts.isDetached

import java.awt.event.ComponentAdapter
import java.awt.event.ComponentEvent

class UnattendedHostMenuLabelActionActionPerformedClosure3 internal constructor(private val popup: JBPopup) : ComponentAdapter() {
  override fun componentResized(e: ComponentEvent) {
    // Both handlers skip cancelling while guardLevel() is nonzero or isDetached() is true, and
    // they check in that order.
    if (UnattendedHostMenuLabelAction.guardLevel() != 0) return
    if (isDetached()) return
    popup.cancel()
  }

  override fun componentMoved(e: ComponentEvent) {
    if (UnattendedHostMenuLabelAction.guardLevel() != 0) return
    if (isDetached()) return
    popup.cancel()
  }
}
