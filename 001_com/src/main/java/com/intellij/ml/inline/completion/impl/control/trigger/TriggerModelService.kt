package com.intellij.ml.inline.completion.impl.control.trigger

import com.intellij.ml.inline.completion.impl.MLCompletionRequest
import com.intellij.ml.inline.completion.impl.control.ControlModelPrediction

/** The local trigger model of a language: whether it decides when completion is requested. */
interface TriggerModelService {
  fun isEnabled(): Boolean = true

  /** Silent: the model is asked and its answer logged, but every request is passed. */
  fun isSilent(): Boolean = false

  /** The score a request needs to call the completion model. */
  val threshold: Double get() = 0.5

  /** The model's score of a request: how likely the user wants a completion there. */
  suspend fun predict(request: MLCompletionRequest): ControlModelPrediction =
    ControlModelPrediction.Failed(IllegalStateException("The trigger model has no prediction"))

  companion object {
    /** No trigger model: completion is requested whenever the provider allows it. */
    @JvmField
    val DISABLED: TriggerModelService = object : TriggerModelService {
      override fun isEnabled(): Boolean = false
    }
  }
}

/** How a language's trigger model takes part. */
enum class TriggerModelState { UseDefault, Silent, Disabled }
