package com.intellij.ml.inline.completion.impl.kit

import com.intellij.ml.inline.completion.impl.MLCompletionRequest
import com.intellij.ml.inline.completion.impl.inline.MultiLineApplicabilityResult
import com.intellij.ml.inline.completion.impl.lock.completionPipelineReadAction
import org.jetbrains.annotations.ApiStatus

/** Decides whether a request may get a multi-line proposal. */
@ApiStatus.Internal
fun interface MLCompletionMultiLinePolicy {
  suspend fun check(): MultiLineApplicabilityResult
}

@ApiStatus.Internal
object MLCompletionMultiLinePolicies {
  fun toPolicy(type: MultilinePolicyType, request: MLCompletionRequest): MLCompletionMultiLinePolicy = when (type) {
    MultilinePolicyType.DISABLED -> MLCompletionMultiLinePolicy { MultiLineApplicabilityResult.DISABLED_BY_POLICY }
    MultilinePolicyType.ALWAYS -> MLCompletionMultiLinePolicy { MultiLineApplicabilityResult.APPLICABLE }
    MultilinePolicyType.SUITABLE -> MLCompletionMultiLinePolicy { suitable(request, relaxed = false) }
    MultilinePolicyType.RELAXED_V2 -> MLCompletionMultiLinePolicy { suitable(request, relaxed = true) }
  }

  /**
   * Asks the language's multi-line supporter about the caret's place; the relaxed policy also allows it where the
   * rest of the caret's line is empty.
   */
  private suspend fun suitable(request: MLCompletionRequest, relaxed: Boolean): MultiLineApplicabilityResult {
    val parameters = request.parameters
    return completionPipelineReadAction(parameters.editor) {
      val document = parameters.editor.document
      val lineEnd = document.getLineEndOffset(document.getLineNumber(parameters.offset))
      val restOfLineEmpty = document.getText(com.intellij.openapi.util.TextRange(parameters.offset, lineEnd)).isBlank()
      when {
        request.languageKit.multilineSupporter.isMultilineSuitable(parameters.position, document, parameters.offset) -> MultiLineApplicabilityResult.APPLICABLE
        relaxed && restOfLineEmpty -> MultiLineApplicabilityResult.APPLICABLE
        else -> MultiLineApplicabilityResult.NOT_SUITABLE_LOCATION
      }
    }
  }
}
