/*
 * Builds cloud inline-completion requests from editor requests and decides whether a completion
 * may run at the caret. `of` runs under the completion pipeline read action: it resolves the most
 * accurate language and its language kit, builds the parameters, reports comment positions, and
 * returns null after reporting a skip reason when `skipReason` finds one. A built request later
 * produces a `Snapshot` through `snapshot`, which picks a multi-line policy, runs its check and
 * reports the outcome. Multi-line stays disabled whenever the global completion settings disallow
 * it.
 */
package com.intellij.ml.llm.completion.cloud

import com.intellij.codeInsight.inline.completion.InlineCompletionEvent
import com.intellij.codeInsight.inline.completion.InlineCompletionRequest
import com.intellij.ml.inline.completion.impl.MLCompletionParameters
import com.intellij.ml.inline.completion.impl.MLCompletionRequest
import com.intellij.ml.inline.completion.impl.configuration.MLCompletionSettings
import com.intellij.ml.inline.completion.impl.diagnostic.IsComment
import com.intellij.ml.inline.completion.impl.diagnostic.MLCompletionLogger
import com.intellij.ml.inline.completion.impl.diagnostic.MLCompletionSessionEventsReporter
import com.intellij.ml.inline.completion.impl.diagnostic.MultilineApplicability
import com.intellij.ml.inline.completion.impl.diagnostic.SkipReason
import com.intellij.ml.inline.completion.impl.inline.MLCompletionInlineCompletionUtils
import com.intellij.ml.inline.completion.impl.inline.MultiLineApplicabilityResult
import com.intellij.ml.inline.completion.impl.kit.MLCompletionMultiLinePolicies
import com.intellij.ml.inline.completion.impl.kit.MLCompletionMultiLinePolicy
import com.intellij.ml.inline.completion.impl.kit.MultilinePolicyType
import com.intellij.ml.inline.completion.impl.kit.SkipLocationReason
import com.intellij.ml.inline.completion.impl.lang.MLCompletionLanguageUtils
import com.intellij.ml.inline.completion.impl.lock.completionPipelineReadAction
import com.intellij.ml.llm.completion.cloud.inline.getFileExtension
import com.intellij.ml.llm.completion.cloud.kit.CloudCompletionLanguageKit
import com.intellij.ml.llm.completion.cloud.settings.CloudCompletionMultiLinePolicy
import com.intellij.ml.llm.completion.cloud.settings.CloudCompletionSettings
import com.intellij.ml.llm.completion.impl.CloudPrivacyImpl
import com.intellij.openapi.application.readAction
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project
import com.intellij.util.concurrency.annotations.RequiresReadLock

import org.jetbrains.annotations.TestOnly

/**
 * Instances come only from `of` or `ofUnsafe`, so every request has already had its language kit
 * resolved.
 */
class CloudCompletionRequest private constructor(
  parameters: MLCompletionParameters,
  override val languageKit: CloudCompletionLanguageKit,
) : MLCompletionRequest(parameters) {
  val project: Project = parameters.file.project

  /**
   * Suspends while the multi-line check runs, then bundles that result with the trigger event,
   * kit, project and session logger.
   */
  suspend fun snapshot(): Snapshot {
    val result = isMultiLineSuitable()
    return Snapshot(result, parameters.inlineRequest.event, languageKit, project, sessionLogger)
  }

  private suspend fun isMultiLineSuitable(): MultiLineApplicabilityResult {
    // A forced policy, if one is set, overrides the default; the chosen policy's check result is
    // both fired to the session logger and returned.
    val policyType = CloudCompletionMultiLinePolicy.forcedPolicyOrDefault(this)
    logger.debug("Multi-line policy type: $policyType")
    val result = multiLinePolicy(policyType).check()
    sessionLogger.fire { MultilineApplicability(result) }
    return result
  }

  override fun multiLinePolicy(type: MultilinePolicyType): MLCompletionMultiLinePolicy {
    // The requested type matters only when multi-line is allowed globally; otherwise null falls
    // through to `DISABLED`, so any type passed in yields the disabled policy.
    val policyType = if (MLCompletionSettings.getInstance().isMultiLineAllowed) type else null
    return MLCompletionMultiLinePolicies.toPolicy(policyType ?: MultilinePolicyType.DISABLED, this)
  }

  class Snapshot(
    val multiLine: MultiLineApplicabilityResult,
    val triggerEvent: InlineCompletionEvent,
    val languageKit: CloudCompletionLanguageKit,
    project: Project,
    sessionLogger: MLCompletionSessionEventsReporter,
  ) : MLCompletionRequest.Snapshot(project, sessionLogger)

  companion object {
    /**
     * The getter builds a new logger wrapper on each access instead of holding one.
     */
    private val logger: MLCompletionLogger
      get() = MLCompletionLogger(Logger.getInstance(Companion::class.java))

    suspend fun of(request: InlineCompletionRequest): CloudCompletionRequest? = completionPipelineReadAction(request.editor) {
      val lang = MLCompletionLanguageUtils.getMostAccurateLanguage(request)
      // `requireNotNull` throws `IllegalArgumentException` when no kit matches the language and
      // file extension.
      val languageKit = requireNotNull(CloudCompletionLanguageKit.get(lang, request.getFileExtension()))

      val parameters = MLCompletionParameters.buildFrom(request, languageKit, lang)
      // The `IsComment` event fires before the skip check, so a comment position is reported even
      // when it is then skipped.
      if (parameters.isComment) {
        MLCompletionSessionEventsReporter.create(request).fire { IsComment }
      }

      skipReason(parameters)?.let {
        MLCompletionSessionEventsReporter.create(request).fire { SkipReason(it) }
        return@completionPipelineReadAction null
      }

      CloudCompletionRequest(parameters, languageKit)
    }

    @TestOnly
    suspend fun ofUnsafe(request: InlineCompletionRequest): CloudCompletionRequest? = readAction {
      val lang = MLCompletionLanguageUtils.getMostAccurateLanguage(request)
      val languageKit = requireNotNull(CloudCompletionLanguageKit.get(lang, request.getFileExtension()))
      val parameters = MLCompletionParameters.buildFrom(request, languageKit, lang)
      CloudCompletionRequest(parameters, languageKit)
    }

    @RequiresReadLock
    private fun skipReason(parameters: MLCompletionParameters): SkipLocationReason? {
      if (CloudPrivacyImpl.isExcludedViaPrivacy(parameters.inlineRequest))
        return SkipLocationReason.AI_IGNORE

      val languageKit = CloudCompletionLanguageKit.get(parameters.accurateLanguage, parameters.inlineRequest.getFileExtension()) ?:
        return SkipLocationReason.DISABLED_LANGUAGE
      if (!MLCompletionInlineCompletionUtils.isApplicableLocation(parameters.inlineRequest, languageKit.languageSettings.midLineInvocationPolicy)) {
        return SkipLocationReason.NOT_APPLICABLE
      }
      val completionSettings = CloudCompletionSettings.getInstance().state
      if (!completionSettings.allowCompletionInComments && parameters.isComment) {
        return SkipLocationReason.COMMENT
      }

      // Because this runs after the comment check, a disallowed comment reports `COMMENT` rather
      // than this reason.
      if (isCaretTooFarFromLineStart(parameters)) {
        return SkipLocationReason.TOO_FAR_FROM_LINE_START
      }

      return languageKit.skipLocation.getReasonOrNull(parameters)
    }
  }
}
