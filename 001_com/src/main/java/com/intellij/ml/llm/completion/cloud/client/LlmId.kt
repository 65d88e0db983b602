/*
 * Minimal LlmIdEx implementation that holds a profile id string.
 */
package com.intellij.ml.llm.completion.cloud.client

import com.intellij.ml.inline.completion.api.LlmIdEx

internal class LlmId(override val id: String) : LlmIdEx
