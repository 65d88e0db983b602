package com.intellij.openapi.wm.impl.status.widget

import com.intellij.openapi.components.Service
import com.intellij.openapi.project.Project

/** Host stand-in: a project's status bar widgets; creating the service sets them up. */
@Service(Service.Level.PROJECT)
class StatusBarWidgetsManager(private val project: Project) {
  init {
    host.Host.show("status bar widgets set up for ${project.name}")
  }
}
