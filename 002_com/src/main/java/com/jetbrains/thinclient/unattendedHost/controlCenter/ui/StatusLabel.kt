package com.jetbrains.thinclient.unattendedHost.controlCenter.ui

import com.intellij.icons.AllIcons
import com.jetbrains.thinclient.unattendedHost.controlCenter.StatusKind
import javax.swing.JLabel

/** The host label's status: hidden while connected, a warning while the connection is lost; the details are its tooltip. */
open class StatusLabel : JLabel() {
  init {
    isVisible = false
  }

  fun updateStatus(kind: StatusKind, details: String?) {
    isVisible = kind != StatusKind.Connected
    icon = if (kind == StatusKind.Disconnected) AllIcons.General.Warning else null
    toolTipText = details
  }
}
