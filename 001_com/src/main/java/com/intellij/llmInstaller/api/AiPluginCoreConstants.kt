package com.intellij.llmInstaller.api

import com.intellij.openapi.extensions.PluginId

/** The AI Assistant plug-in's id and the pages the onboarding links to. */
object AiPluginCoreConstants {
  val LLM_PLUGIN_ID: PluginId = PluginId.getId("com.intellij.ml.llm")

  const val termsOfServiceUrl: String = "https://www.example.com/legal/ai-terms"

  const val landingPlansAugmented: String = "https://www.example.com/ai/plans"
}
