package com.intellij.configurationStore.defaults

import com.intellij.openapi.project.Project

/** Host stand-in: restores the default settings of the application or of a project. */
interface DefaultSettingsService {
  fun restoreDefaultSettings(project: Project?)
}

/** Host stand-in: the host's own way to restore default settings; the stand-in keeps no settings of its own, so it says so. */
object DefaultSettingsHelper {
  @JvmStatic
  fun restoreDefaultSettings(project: Project?) {
    host.Host.show("default settings restored" + (project?.let { " for ${it.name}" } ?: ""))
  }
}
