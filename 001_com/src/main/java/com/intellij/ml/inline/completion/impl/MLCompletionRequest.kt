package com.intellij.ml.inline.completion.impl

import com.intellij.codeInsight.inline.completion.logs.InlineCompletionLogsContainer
import com.intellij.ml.inline.completion.impl.diagnostic.MLCompletionSessionEventsReporter
import com.intellij.ml.inline.completion.impl.kit.MLCompletionLanguageKit
import com.intellij.ml.inline.completion.impl.kit.MLCompletionMultiLinePolicies
import com.intellij.ml.inline.completion.impl.kit.MLCompletionMultiLinePolicy
import com.intellij.ml.inline.completion.impl.kit.MultilinePolicyType
import com.intellij.openapi.project.Project
import org.jetbrains.annotations.ApiStatus

/** One completion request of an ML provider: its parameters, the language kit that serves it and its session log. */
@ApiStatus.Internal
abstract class MLCompletionRequest(val parameters: MLCompletionParameters) {
  abstract val languageKit: MLCompletionLanguageKit

  val sessionLogger: MLCompletionSessionEventsReporter = MLCompletionSessionEventsReporter.create(parameters.inlineRequest)

  val logsContainer: InlineCompletionLogsContainer?
    get() = InlineCompletionLogsContainer.get(parameters.editor)

  open fun multiLinePolicy(type: MultilinePolicyType): MLCompletionMultiLinePolicy = MLCompletionMultiLinePolicies.toPolicy(type, this)

  /** What later stages keep of the request, with no need to read the editor again. */
  open class Snapshot(val project: Project, val sessionLogger: MLCompletionSessionEventsReporter)

  companion object {
    /** A caret this many characters into its line is too far from the line start for completion. */
    const val MAX_CARET_COLUMN: Int = 240

    /** Whether the caret of [parameters] stands more than [MAX_CARET_COLUMN] characters into its line. */
    fun isCaretTooFarFromLineStart(parameters: MLCompletionParameters): Boolean {
      val document = parameters.editor.document
      val lineStart = document.getLineStartOffset(document.getLineNumber(parameters.offset))
      return parameters.offset - lineStart > MAX_CARET_COLUMN
    }
  }
}
