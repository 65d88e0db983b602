package com.intellij.ml.llm.completion.cloud.context.mainEditor

import com.intellij.ml.llm.completion.cloud.kit.CloudCompletionKitSettings
import com.intellij.openapi.util.registry.Registry

object ContextCollectorUtils {
  /**
   * The collector that the registry key names (by enum name or id) among [default]'s kind, else [default].
   */
  inline fun <reified T> selectWithOverrides(registryKey: String, default: T): T where T : Enum<T>, T : ContextCollector {
    val value = Registry.get(registryKey).let { if (it.asOptions().isNotEmpty()) it.selectedOption else it.asString() }?.trim().orEmpty()
    if (value.isEmpty()) return default
    return enumValues<T>().firstOrNull { it.name == value || it.id == value } ?: default
  }

  /** The collector of [default]'s kind that these settings' strategy name names, else [default]. */
  inline fun <reified T> CloudCompletionKitSettings.findForNameOrDefault(default: T): T where T : Enum<T>, T : ContextCollector =
    enumValues<T>().firstOrNull { it.name == contextCollectionStrategyName || it.id == contextCollectionStrategyName } ?: default
}
