package com.intellij.openapi.actionSystem.impl

import com.intellij.openapi.actionSystem.ex.ActionRuntimeRegistrar

/** Host stand-in: changes the registered actions once they are loaded. */
interface ActionConfigurationCustomizer {
  suspend fun customize(actionRegistrar: ActionRuntimeRegistrar) {}

  /** A customizer that only changes registrations, without loading action classes. */
  interface LightCustomizeStrategy
}
