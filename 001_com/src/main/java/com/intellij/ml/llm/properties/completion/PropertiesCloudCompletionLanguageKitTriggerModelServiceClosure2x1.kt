package com.intellij.ml.llm.properties.completion

import com.intellij.ml.inline.completion.impl.control.ControlModel

/** Loads the shared text trigger model of properties files: a trained model of the host's ML models, which this machine does not have. */
internal object PropertiesCloudCompletionLanguageKitTriggerModelServiceClosure2x1 : () -> ControlModel? {
  override fun invoke(): ControlModel? = null
}
