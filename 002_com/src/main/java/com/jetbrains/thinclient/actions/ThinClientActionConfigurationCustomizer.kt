/*
 * Removes the action identified by unregisteredActionId from the runtime action registry while
 * actions are being configured, so that id is no longer registered afterwards.
 */
package com.jetbrains.thinclient.actions

import com.intellij.openapi.actionSystem.ex.ActionRuntimeRegistrar
import com.intellij.openapi.actionSystem.impl.ActionConfigurationCustomizer

internal class ThinClientActionConfigurationCustomizer : ActionConfigurationCustomizer, ActionConfigurationCustomizer.LightCustomizeStrategy {
  override suspend fun customize(actionRegistrar: ActionRuntimeRegistrar) {
    actionRegistrar.unregisterAction(unregisteredActionId)
  }

  companion object {
    private const val unregisteredActionId: String = ""
  }
}
