package com.intellij.ml.llm.completion.cloud.client.mainEditor

import ai.grazie.nlp.langs.Language

/** What natural-language text completion is asked: the text before the caret and its language. */
data class CloudTextCompletionData(val prefix: String, val language: Language)
