/*
 * Configures cloud completion for the terminal output language through a set of property getters
 * that the shared kit base reads. Every getter computes its value on each read, so, for example,
 * each access to the pipeline configurator builds a new instance. The kit is on by default, keeps
 * its filter and trigger models silent, collects no editor context, reads files as plain text and
 * always allows multiline proposals. Whether it counts as experimental is decided at read time
 * from two runtime flags.
 */
package com.intellij.ml.llm.terminal.completion

import com.intellij.ml.inline.completion.NightlySupport
import com.intellij.ml.inline.completion.impl.control.trigger.TriggerModelState
import com.intellij.ml.inline.completion.impl.kit.MLCompletionMultilineSupporter
import com.intellij.ml.inline.completion.impl.kit.MLCompletionStringLiteralSupporter
import com.intellij.ml.inline.completion.impl.postprocessing.MLCompletionPipelineConfigurator
import com.intellij.ml.inline.completion.impl.relevance.FilterModelState
import com.intellij.ml.llm.completion.cloud.context.mainEditor.ContextCollector
import com.intellij.ml.llm.completion.cloud.context.mainEditor.FileCollector
import com.intellij.ml.llm.completion.cloud.kit.CloudCompletionKitSettings
import com.intellij.ml.llm.completion.cloud.kit.CloudCompletionKitType
import com.intellij.ml.llm.completion.cloud.kit.CloudCompletionLanguageKitBase
import org.jetbrains.plugins.terminal.block.reworked.TerminalAiInlineCompletion
import org.jetbrains.plugins.terminal.block.reworked.lang.TerminalOutputLanguage

internal class TerminalCloudCompletionKit : CloudCompletionLanguageKitBase() {
  override val displayName: String
    get() = "Terminal"

  /**
   * A new settings object is built on each read: it is enabled by default, and both the filter and
   * trigger models are set to Silent.
   */
  override val defaultLanguageSettings: CloudCompletionKitSettings
    get() = CloudCompletionKitSettings(
      language = TerminalOutputLanguage,
      isEnabledByDefault = true,
      filterModelState = FilterModelState.Silent,
      triggerModelState = TriggerModelState.Silent
    )

  override val kitType: CloudCompletionKitType
    get() = CloudCompletionKitType.Feature

  /**
   * No context is gathered from the main editor here, because the terminal client builds its own
   * context from the completion request.
   */
  override val contextCollector: ContextCollector
    get() = ContextCollector.EMPTY

  override val multilineSupporter: MLCompletionMultilineSupporter
    get() = MLCompletionMultilineSupporter.ALWAYS

  override val stringLiteralSupporter: MLCompletionStringLiteralSupporter
    get() = MLCompletionStringLiteralSupporter.Default

  override val fileCollector: FileCollector
    get() = FileCollector.PLAIN

  /**
   * Each read returns a new configurator instance rather than a shared one.
   */
  override val pipelineConfigurator: MLCompletionPipelineConfigurator
    get() = TerminalCloudCompletionKitPipelineConfiguratorClosure()

  /**
   * This is false only when terminal AI inline completion is enabled and the build is nightly or a
   * unit test. For example, with the feature enabled in a release build, the kit is still
   * experimental, and the settings provider then hides its row.
   */
  override val isExperimental: Boolean
    get() = !TerminalAiInlineCompletion.isEnabled || !NightlySupport.isNightlyOrUnitTest
}
