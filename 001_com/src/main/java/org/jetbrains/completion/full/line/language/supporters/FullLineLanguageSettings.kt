package org.jetbrains.completion.full.line.language.supporters

import com.intellij.ml.inline.completion.impl.control.trigger.TriggerModelState
import com.intellij.ml.inline.completion.impl.kit.MLCompletionLanguageSettings
import com.intellij.ml.inline.completion.impl.kit.MidLineInvocationPolicy
import com.intellij.ml.inline.completion.impl.kit.MultilinePolicyType
import com.intellij.ml.inline.completion.impl.relevance.FilterModelState

/** How long local completion waits before it runs, and how long a suggestion is shown at least. */
data class InlineDebouncePolicy(val delayBeforeInvocationMs: Int, val minTimeToShowMs: Int)

/**
 * A language's settings of local completion.
 */
class FullLineLanguageSettings(
  override var filterModelState: FilterModelState = FilterModelState.UseDefault,
  override var triggerModelState: TriggerModelState = TriggerModelState.Disabled,
  override var multilinePolicy: MultilinePolicyType = MultilinePolicyType.SUITABLE,
  override var midLineInvocationPolicy: MidLineInvocationPolicy = MidLineInvocationPolicy.STRICT,
  override val minLengthForNotValuableFilter: Int = 3,
  override var muteFilters: Boolean = false,
  /** The name shown in the settings instead of the language's own. */
  var customName: String? = null,
  /** Whether a newer request may interrupt a generation that still reads its context. */
  var interruptContextInitialization: Boolean = false,
  var inlineDebouncePolicy: InlineDebouncePolicy = InlineDebouncePolicy(delayBeforeInvocationMs = 100, minTimeToShowMs = 300),
) : MLCompletionLanguageSettings
