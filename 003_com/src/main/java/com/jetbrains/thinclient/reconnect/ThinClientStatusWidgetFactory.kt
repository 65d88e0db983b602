package com.jetbrains.thinclient.reconnect

import com.intellij.openapi.project.Project
import com.intellij.openapi.wm.StatusBarWidget
import com.intellij.openapi.wm.StatusBarWidgetFactory
import com.jetbrains.thinclient.connection.state.ClientConnectionStateService

/** The status bar widget that shows the state of the thin client's connection to its backend. */
class ThinClientStatusWidgetFactory : StatusBarWidgetFactory {
  override fun getId(): String = ID

  override fun getDisplayName(): String = "Connection status"

  override fun createWidget(project: Project): StatusBarWidget = object : StatusBarWidget {
    override fun ID(): String = ID

    override fun getText(): String = ClientConnectionStateService.getInstance().state.value.toString()
  }

  private companion object {
    const val ID = "ThinClientStatusWidget"
  }
}
