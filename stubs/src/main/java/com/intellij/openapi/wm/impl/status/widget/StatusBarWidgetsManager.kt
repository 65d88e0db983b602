package com.intellij.openapi.wm.impl.status.widget

import com.intellij.openapi.components.Service
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.project.Project
import com.intellij.openapi.wm.StatusBarWidgetFactory
import com.intellij.openapi.wm.WindowManager

/** Host stand-in: a project's status bar widgets; creating the service sets them up. */
@Service(Service.Level.PROJECT)
class StatusBarWidgetsManager(private val project: Project) {
  init {
    host.Host.show("status bar widgets set up for ${project.name}")
  }

  /** Puts the widget of the factory of [factoryClass] on the project's status bar when it is available, else takes it off. */
  fun updateWidget(factoryClass: Class<out StatusBarWidgetFactory>) {
    val factory = ExtensionPointName<StatusBarWidgetFactory>("com.intellij.statusBarWidgetFactory").extensionList
                    .firstOrNull { factoryClass.isInstance(it) } ?: return
    val statusBar = WindowManager.getInstance().getStatusBar(project) ?: return
    if (factory.isAvailable(project) && factory.canBeEnabledOn(statusBar)) {
      statusBar.getWidget(factory.id)?.let { statusBar.updateWidget(factory.id) } ?: statusBar.addWidget(factory.createWidget(project))
    }
    else {
      statusBar.getWidget(factory.id)?.let { widget ->
        statusBar.removeWidget(factory.id)
        factory.disposeWidget(widget)
      }
    }
  }
}
