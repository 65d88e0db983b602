package com.intellij.ml.llm.core.providers

/**
 * A model offered by a third-party provider (a model server of the user's choice), or the local full-line model.
 */
data class ThirdPartyLLMProfileId(val id: String)
