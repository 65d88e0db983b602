package com.intellij.ml.llm.completion.impl

import com.intellij.ide.plugins.PluginManagerCore
import com.intellij.openapi.extensions.PluginId

object CloudCompletionUtilsImpl {
  /** The name of the plug-in that brings cloud completion. */
  fun getPluginName(): String = PluginManagerCore.getPlugin(PluginId.getId("com.intellij.ml.llm"))?.name ?: "AI Assistant"
}
