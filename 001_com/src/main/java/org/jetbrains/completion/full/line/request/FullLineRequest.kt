/*
 * Turns an inline completion request into a full-line completion request and captures what later
 * pipeline stages need from it. The companion factory works under a completion read action. It
 * resolves the most accurate language and its support holder, then runs ordered location checks.
 * It either reports a skip reason and yields null or builds the request. Callers then take a
 * snapshot, which records multiline suitability, the customized project file path, indent options
 * and the logs container.
 */
package org.jetbrains.completion.full.line.request

import com.intellij.application.options.CodeStyle
import com.intellij.codeInsight.inline.completion.InlineCompletionRequest
import com.intellij.codeInsight.inline.completion.logs.InlineCompletionLogsContainer
import com.intellij.lang.Language
import com.intellij.ml.inline.completion.impl.MLCompletionParameters
import com.intellij.ml.inline.completion.impl.MLCompletionRequest
import com.intellij.ml.inline.completion.impl.diagnostic.MLCompletionSessionEventsReporter
import com.intellij.ml.inline.completion.impl.diagnostic.MultilineApplicability
import com.intellij.ml.inline.completion.impl.diagnostic.SkipReason
import com.intellij.ml.inline.completion.impl.inline.MLCompletionInlineCompletionUtils
import com.intellij.ml.inline.completion.impl.kit.SkipLocationReason
import com.intellij.ml.inline.completion.impl.lang.MLCompletionLanguageUtils
import com.intellij.ml.inline.completion.impl.lock.completionPipelineReadAction
import com.intellij.openapi.project.Project
import com.intellij.psi.codeStyle.CommonCodeStyleSettings
import com.intellij.util.concurrency.annotations.RequiresReadLock
import org.jetbrains.annotations.ApiStatus
import org.jetbrains.completion.full.line.projectFilePath
import org.jetbrains.completion.full.line.language.supporters.FullLineLanguageSupportHolder
import org.jetbrains.completion.full.line.language.supporters.FullLineLanguageSupporter

@ApiStatus.Internal
class FullLineRequest(
  parameters: MLCompletionParameters,
  val supporterHolder: FullLineLanguageSupportHolder,
) : MLCompletionRequest(parameters) {
  /**
   * Read through the holder on each access rather than stored, so the kit comes from the same
   * holder the request was built with.
   */
  override val languageKit: FullLineLanguageSupporter
    get() = supporterHolder.supporter

  /**
   * Values gathered by snapshot(); logsContainer may be null.
   */
  class Snapshot(
    project: Project,
    val language: Language,
    val isMultilineEnabled: Boolean,
    val filename: String,
    val indentOptions: CommonCodeStyleSettings.IndentOptions,
    val logsContainer: InlineCompletionLogsContainer?,
    sessionLogger: MLCompletionSessionEventsReporter,
  ) : MLCompletionRequest.Snapshot(project, sessionLogger)

  suspend fun snapshot(): Snapshot {
    /**
     * Evaluated before the read action is entered, so the multiline policy check and its event run
     * outside it.
     */
    val isMultilineSuitable = isMultilineSuitable()
    return parameters.editor.completionPipelineReadAction {
      // The project file path goes through the supporter's customizeFilePath before it is stored.
      val filename = supporterHolder.supporter
        .customizeFilePath(projectFilePath(parameters.file))
      Snapshot(
        parameters.file.project,
        supporterHolder.language,
        isMultilineSuitable,
        filename,
        CodeStyle.getIndentOptions(parameters.file),
        logsContainer, sessionLogger
      )
    }
  }

  private suspend fun isMultilineSuitable(): Boolean {
    // The policy comes from the language settings; the whole check result is logged, but only its
    // applicability flag is returned.
    val result = multiLinePolicy(supporterHolder.supporter.languageSettings.multilinePolicy).check()
    sessionLogger.fire { MultilineApplicability(result) }
    return result.isApplicable
  }

  companion object {
    suspend fun of(request: InlineCompletionRequest): FullLineRequest? = request.editor.completionPipelineReadAction {
        val lang = MLCompletionLanguageUtils.getMostAccurateLanguage(request)
        // A missing holder throws IllegalArgumentException instead of ending as a null skip
        // result.
        val holder = requireNotNull(FullLineLanguageSupporter.getHolder(lang))
        val parameters = MLCompletionParameters.buildFrom(request, holder.supporter, lang)
        // A non-null reason means the location is skipped; the event goes to a reporter created
        // from the inline request, since no FullLineRequest exists yet to own a session logger.
        val reason = skipReason(parameters)
        if (reason != null) {
            MLCompletionSessionEventsReporter.create(parameters.inlineRequest).fire { SkipReason(reason) }
            return@completionPipelineReadAction null
        }
        return@completionPipelineReadAction FullLineRequest(parameters, holder)
      }

    /**
     * Checks run in order and the first match wins: for example, a caret that fails the mid-line
     * policy and is also too far from the line start yields NOT_APPLICABLE; null means no check
     * objected.
     */
    @RequiresReadLock
    private fun skipReason(parameters: MLCompletionParameters): SkipLocationReason? {
      val supporter = FullLineLanguageSupporter.getInstance(parameters.accurateLanguage)
                      ?: return SkipLocationReason.DISABLED_LANGUAGE
      if (!MLCompletionInlineCompletionUtils.isApplicableLocation(parameters.inlineRequest,
                                                                  supporter.languageSettings.midLineInvocationPolicy)) {
        return SkipLocationReason.NOT_APPLICABLE
      }
      if (MLCompletionRequest.isCaretTooFarFromLineStart(parameters)) {
        return SkipLocationReason.TOO_FAR_FROM_LINE_START
      }
      // Language-specific skip rules run last, only after every shared check has passed.
      return supporter.skipLocation.getReasonOrNull(parameters)
    }
  }
}
