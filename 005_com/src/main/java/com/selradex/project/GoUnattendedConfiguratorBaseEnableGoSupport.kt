package com.selradex.project

import com.intellij.openapi.module.Module

/**
 * Turns Go support on for each listed module. An empty list changes nothing.
 */
private suspend fun GoUnattendedConfiguratorBase.enableGoSupport(goModules: List<Module>) {
  for (module in goModules) {
    log().info("Enabling Go support for module '${module.name}'")
    GoModuleSettings.getInstance(module).isGoSupportEnabled = true
  }
}
