package com.intellij.fullLine.controlModel.trigger

import com.intellij.codeInsight.inline.completion.logs.InlineCompletionLogsContainer
import com.intellij.ml.inline.completion.impl.MLCompletionRequest
import com.intellij.ml.inline.completion.impl.control.ControlModel
import com.intellij.ml.inline.completion.impl.control.ControlModelPrediction
import com.intellij.ml.inline.completion.impl.control.ControlModelTag
import com.intellij.ml.inline.completion.impl.control.trigger.TriggerModelService
import com.intellij.openapi.editor.EditorKind

/**
 * A trigger model of a language kit, loaded by [modelServiceFunction] (the trained model [modelVersion]; null when it is
 * not on this machine). It scores a request from the features logged so far, less [discount]; a request in an editor
 * that [isSupported] refuses, or with no model, gets no score and passes. With [cacheFallbacks] a missing model is not
 * looked up again.
 */
class MLApiTriggerModelService(
  val modelVersion: String,
  private val modelServiceFunction: () -> ControlModel?,
  val tag: ControlModelTag,
  override val threshold: Double,
  val discount: Double,
  private val isSilentMode: () -> Boolean,
  private val isSupported: (EditorKind) -> Boolean,
  private val cacheFallbacks: Boolean,
) : TriggerModelService {
  private val cachedModel: ControlModel? by lazy { modelServiceFunction() }

  override fun isSilent(): Boolean = isSilentMode()

  override suspend fun predict(request: MLCompletionRequest): ControlModelPrediction {
    val kind = request.parameters.editor.editorKind
    if (!isSupported(kind)) {
      return ControlModelPrediction.Failed(IllegalStateException("The trigger model $modelVersion does not serve $kind editors"))
    }
    val model = (if (cacheFallbacks) cachedModel else modelServiceFunction())
                ?: return ControlModelPrediction.Failed(IllegalStateException("The trigger model $modelVersion is not available"))
    val features = mapOf(InlineCompletionLogsContainer.Phase.INLINE_API_STARTING to (request.logsContainer?.logs ?: emptyList()))
    return when (val prediction = model.predict(features, request)) {
      is ControlModelPrediction.Inferred -> ControlModelPrediction.Inferred(
        (prediction.score - discount).coerceAtLeast(0.0), prediction.duration, prediction.modelParameters.copy(tag = tag), prediction.modelVerdict,
      )
      is ControlModelPrediction.Failed -> prediction
    }
  }
}
