package com.intellij.ml.inline.completion.impl.configuration

import com.intellij.openapi.extensions.ExtensionPointName

/** The togglers of the models that serve all languages, as the plug-ins register them. */
internal object UniversalKitTogglerProvider {
  private val EP_NAME = ExtensionPointName.create<MLCompletionUniversalKitToggler>("com.intellij.ml.inline.completion.universalKitToggler")

  val cloudCompletionUniversalToggler: MLCompletionUniversalKitToggler.Cloud?
    get() = EP_NAME.extensionList.filterIsInstance<MLCompletionUniversalKitToggler.Cloud>().firstOrNull()

  val nextEditUniversalToggler: MLCompletionUniversalKitToggler.NextEdit?
    get() = EP_NAME.extensionList.filterIsInstance<MLCompletionUniversalKitToggler.NextEdit>().firstOrNull()
}
