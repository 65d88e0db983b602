package com.jetbrains.thinclient.options

import javax.swing.event.AncestorEvent
import javax.swing.event.AncestorListener

// Asks the backend for the page's content (and top component) once the page is shown; frees them once it is hidden.
internal class ThinClientRemoteConfigurableCreateComponentClosure(private val `$owner`: ThinClientRemoteConfigurable) :
  AncestorListener {
  override fun ancestorAdded(event: AncestorEvent) {
    `$owner`.isLoadingPanelVisible = true
    `$owner`.requestContent()
    if (`$owner`.isAvailable()) {
      `$owner`.requestTopComponent()
    }
  }

  override fun ancestorRemoved(event: AncestorEvent) {
    `$owner`.isLoadingPanelVisible = false
    `$owner`.disposeContentComponentIfPossible()
    `$owner`.disposeTopComponentIfPossible()
  }

  override fun ancestorMoved(event: AncestorEvent) {}
}
