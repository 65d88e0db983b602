package com.intellij.ml.llm.text.completion.cloud

import com.intellij.ml.inline.completion.impl.control.ControlModel

/** Loads the text trigger model: a trained model of the host's ML models, which this machine does not have. */
internal object TextCloudCompletionLanguageKitTriggerModelServiceClosure2x1 : () -> ControlModel? {
  override fun invoke(): ControlModel? = null
}
