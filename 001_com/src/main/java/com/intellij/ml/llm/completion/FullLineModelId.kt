package com.intellij.ml.llm.completion

import com.intellij.ml.llm.core.providers.ThirdPartyLLMProfileId

/** The local full-line model, when the user chooses it as the editor's model. */
val fullLineCodeCompletionModelId: ThirdPartyLLMProfileId = ThirdPartyLLMProfileId("full-line-code-completion")
