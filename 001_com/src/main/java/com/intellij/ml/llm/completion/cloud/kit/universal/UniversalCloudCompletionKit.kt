/*
 * Provides the universal kit returned for languages without their own kit. It targets
 * Language.ANY, is enabled by default, keeps the filter and trigger models silent, gathers context
 * from recently viewed files and always allows multiline suggestions. Whether Mellum is preferred
 * depends on a registry flag and on MellumRouting's known-language list.
 */
package com.intellij.ml.llm.completion.cloud.kit.universal

import com.intellij.lang.Language
import com.intellij.ml.inline.completion.impl.control.trigger.TriggerModelState
import com.intellij.ml.inline.completion.impl.kit.MLCompletionMultilineSupporter
import com.intellij.ml.inline.completion.impl.kit.MLCompletionStringLiteralSupporter
import com.intellij.ml.inline.completion.impl.relevance.FilterModelState
import com.intellij.ml.llm.completion.cloud.CloudCompletionRequest
import com.intellij.ml.llm.completion.cloud.context.mainEditor.ContextCollector
import com.intellij.ml.llm.completion.cloud.context.mainEditor.RecentlyViewedContextCollector
import com.intellij.ml.llm.completion.cloud.kit.CloudCompletionKitSettings
import com.intellij.ml.llm.completion.cloud.kit.CloudCompletionLanguageKitBase
import com.intellij.openapi.components.service
import com.intellij.openapi.util.registry.Registry

class UniversalCloudCompletionKit : CloudCompletionLanguageKitBase() {
  /**
   * Settings are rebuilt on each read, and the base class then applies updateInExperiment to that
   * fresh object.
   */
  override val defaultLanguageSettings: CloudCompletionKitSettings
    get() = CloudCompletionKitSettings(
      language = Language.ANY,
      isEnabledByDefault = true,

      filterModelState = FilterModelState.Silent,

      triggerModelState = TriggerModelState.Silent,
    )

  override val contextCollector: ContextCollector by lazy { RecentlyViewedContextCollector }

  private val forceMellum: Boolean get() = Registry.`is`("completion.cloud.forceMellumForUnknownLanguages", false)

  /**
   * With completion.cloud.forceMellumForUnknownLanguages off, a file with an unknown extension
   * returns false; turning the flag on makes every request prefer Mellum.
   */
  override fun prefersMellum(request: CloudCompletionRequest): Boolean {
    if (!forceMellum) {
      return service<MellumRouting>().isLanguageKnown(request)
    }
    return true
  }

  override val multilineSupporter: MLCompletionMultilineSupporter
    get() = MLCompletionMultilineSupporter.ALWAYS

  override val stringLiteralSupporter: MLCompletionStringLiteralSupporter
    get() = MLCompletionStringLiteralSupporter.Default
}
