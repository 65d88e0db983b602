package com.jetbrains.thinclient.internal

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.wm.StatusBarWidget
import com.intellij.openapi.wm.StatusBarWidgetFactory

/** The internal-mode status bar widget that shows whether the frontend holds the write lock when it is drawn. */
class ThinClientWriteLocksIndicatorFactory : StatusBarWidgetFactory {
  override fun getId(): String = ID

  override fun getDisplayName(): String = "Write locks"

  override fun isAvailable(project: Project): Boolean = ApplicationManager.getApplication().isInternal

  override fun createWidget(project: Project): StatusBarWidget = object : StatusBarWidget {
    override fun ID(): String = ID

    override fun getText(): String = if (ApplicationManager.getApplication().isWriteAccessAllowed) "write lock held" else "no write lock"
  }

  private companion object {
    const val ID = "ThinClientWriteLocksIndicator"
  }
}
