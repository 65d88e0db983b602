package org.jetbrains.completion.full.line.impl.platform.inline

import com.intellij.codeInsight.inline.completion.InlineCompletionRequest
import com.intellij.ml.inline.completion.impl.inline.MLCompletionDebounce
import com.intellij.ml.inline.completion.impl.lang.MLCompletionLanguageUtils
import org.jetbrains.completion.full.line.language.supporters.FullLineLanguageSupporter
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds

/** Local completion waits the delay of the language's debounce policy before it runs. */
internal object FullLineCompletionDebounce : MLCompletionDebounce {
  override fun providerDebounce(request: InlineCompletionRequest): Duration {
    val language = MLCompletionLanguageUtils.getMostAccurateLanguage(request)
    val policy = FullLineLanguageSupporter.languageSettingsFor(language)?.inlineDebouncePolicy ?: return Duration.ZERO
    return policy.delayBeforeInvocationMs.milliseconds
  }
}
