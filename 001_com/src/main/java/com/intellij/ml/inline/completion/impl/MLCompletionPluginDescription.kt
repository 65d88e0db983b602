package com.intellij.ml.inline.completion.impl

/**
 * Names the plug-in that brings a kind of ML completion, as the settings and notifications show it.
 */
interface MLCompletionPluginDescription {
  val name: String
  val secondName: String
}
