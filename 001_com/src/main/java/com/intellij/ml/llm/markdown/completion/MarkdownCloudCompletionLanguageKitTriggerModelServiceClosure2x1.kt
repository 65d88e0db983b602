package com.intellij.ml.llm.markdown.completion

import com.intellij.ml.inline.completion.impl.control.ControlModel

/** Loads the Markdown trigger model: a trained model of the host's ML models, which this machine does not have. */
internal object MarkdownCloudCompletionLanguageKitTriggerModelServiceClosure2x1 : () -> ControlModel? {
  override fun invoke(): ControlModel? = null
}
