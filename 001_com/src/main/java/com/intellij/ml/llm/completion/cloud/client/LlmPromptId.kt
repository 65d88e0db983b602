package com.intellij.ml.llm.completion.cloud.client

import com.intellij.ml.inline.completion.api.LlmPromptIdEx

/** A prompt id passed through the LlmPromptIdEx interface. */
internal data class LlmPromptId(override val id: String) : LlmPromptIdEx
