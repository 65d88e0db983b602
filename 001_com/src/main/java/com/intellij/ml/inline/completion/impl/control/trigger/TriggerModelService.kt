package com.intellij.ml.inline.completion.impl.control.trigger

/** The local trigger model of a language: whether it decides when completion is requested. */
interface TriggerModelService {
  fun isEnabled(): Boolean = true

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
