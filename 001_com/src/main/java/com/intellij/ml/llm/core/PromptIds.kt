package com.intellij.ml.llm.core

import ai.grazie.model.llm.prompt.LLMPromptID

/** The prompt of inline code completion. */
val COMPLETION_INLINE_PROMPT_ID: LLMPromptID = LLMPromptID("ml.completion.inline")

/** The prompt of command completion in the terminal. */
val TERMINAL_COMPLETION_INLINE_PROMPT_ID: LLMPromptID = LLMPromptID("ml.completion.terminal.inline")
