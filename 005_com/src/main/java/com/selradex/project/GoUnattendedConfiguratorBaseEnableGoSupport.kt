package com.selradex.project

import com.intellij.openapi.module.Module

/**
 * Turns Go support on for each listed module. An empty list changes nothing.
 */
private suspend fun GoUnattendedConfiguratorBase.doEnableGoSupport(goModules: List<Module>) {
  for (module in goModules) {
    log().info("Enabling Go support for module '${module.name}'")
    GoModuleSettings.getInstance(module).isGoSupportEnabled = true
  }
}

/** Turns Go support on for the modules (on the event thread, where the base class runs it). */
internal class GoUnattendedConfiguratorBaseEnableGoSupportClosure2(private val goModules: List<Module>,
                                                                   private val base: GoUnattendedConfiguratorBase) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
  override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
    base.doEnableGoSupport(goModules)
  }
}
