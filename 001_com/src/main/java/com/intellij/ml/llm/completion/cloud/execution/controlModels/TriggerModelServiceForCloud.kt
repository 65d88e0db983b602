/*
 * Wraps a trigger model service so that it counts as enabled only when both the wrapped service
 * and a cloud registry flag are on. Every other member is delegated unchanged.
 */
package com.intellij.ml.llm.completion.cloud.execution.controlModels

import com.intellij.ml.inline.completion.impl.control.trigger.TriggerModelService
import com.intellij.openapi.util.registry.Registry
import org.jetbrains.annotations.ApiStatus

@ApiStatus.Internal
fun TriggerModelService.disablableByRegistry() =
  object : TriggerModelService by this {
    override fun isEnabled(): Boolean {
      // The flag is read on every call, so changing the registry takes effect without rebuilding
      // the wrapper.
      return this@disablableByRegistry.isEnabled() && Registry.get("completion.cloud.use.trigger.model").asBoolean()
    }
  }
