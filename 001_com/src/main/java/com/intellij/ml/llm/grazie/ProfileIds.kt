package com.intellij.ml.llm.grazie

import ai.grazie.model.llm.profile.LLMProfileID
import com.intellij.ml.llm.core.models.LlmProfile
import com.intellij.openapi.util.registry.Registry

fun LlmProfile.toLLMProfileID(): LLMProfileID = LLMProfileID(id)

/** Whether requests go to the service's staging deployment. */
val grazieIsStaging: Boolean
  get() = Registry.`is`("llm.grazie.staging", false)
