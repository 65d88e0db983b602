/*
 * Reads cloud completion feature flags from registry keys on every property access. Nothing is
 * cached, so a registry change takes effect on the next read. Most flags parse the key's string,
 * while isStaging delegates to the auth object.
 */
package com.intellij.ml.llm.completion.cloud.settings

import com.intellij.ml.inline.completion.impl.kit.MultilinePolicyType
import com.intellij.ml.llm.completion.impl.CloudCompletionAuthImpl
import com.intellij.openapi.util.registry.Registry
import com.intellij.util.text.nullize
import org.jetbrains.annotations.ApiStatus

@ApiStatus.Internal
object FeatureToggles {
  /**
   * toBoolean is true only for "true", ignoring case. Any other string, blank included, is false.
   */
  val textCompletionEnabled: Boolean
    get() = Registry.get("completion.cloud.enableTextCompletion").asString().toBoolean()

  val useGrazieForTextCompletionInText: Boolean
    get() = Registry.get("completion.cloud.useGrazieForTextCompletionInText").asString().toBoolean()

  /**
   * Needs both its own key and the general text completion flag to be true.
   */
  val completionInTextFileEnabled: Boolean
    get() = Registry.get("completion.cloud.enableCompletionInTextFile").asString().toBoolean() && textCompletionEnabled

  val forcedCompletionModel: String?
    get() = Registry.get("completion.cloud.forceModelSelection").asString().nullize()

  /**
   * Null unless the string is exactly "true" or "false", so callers can tell an unset value from
   * an explicit one.
   */
  val serverControlModelOverrideUsage: Boolean?
    get() = Registry.get("completion.cloud.use.server.control").asString().toBooleanStrictOrNull()

  val forcedMultiLinePolicy: MultilinePolicyType?
    get() {
      val entry = Registry.get("completion.cloud.forceMultiLinePolicy")
      // The selected option is tried before the raw string, and blank ones are dropped. The first
      // value equal to a MultilinePolicyType name wins; an unmatched option falls through to the
      // string, and if neither matches the result is null.
      val items = listOfNotNull(entry.selectedOption.nullize(), entry.asString().nullize())
      for (item in items) {
        return MultilinePolicyType.entries.firstOrNull { it.name == item } ?: continue
      }
      return null
    }

  val isStaging: Boolean
    get() = CloudCompletionAuthImpl.isStaging()

  val completionInPropertiesFileEnabled: Boolean
    get() = Registry.get("completion.cloud.enableCompletionInPropertiesFile").asString().toBoolean()
}
