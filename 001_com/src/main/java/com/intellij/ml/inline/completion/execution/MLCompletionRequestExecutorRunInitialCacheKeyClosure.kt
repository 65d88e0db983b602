/*
 * Wraps an editor and a completion request in a no-argument function that produces a lightweight
 * cache key from the editor and the request's offset.
 */
package com.intellij.ml.inline.completion.execution

import com.intellij.ml.inline.completion.impl.MLCompletionRequest
import com.intellij.ml.inline.completion.impl.cache.LightweightCacheKey
import com.intellij.openapi.editor.Editor

internal class MLCompletionRequestExecutorRunInitialCacheKeyClosure(private val editor: Editor, private val request: MLCompletionRequest) :
  () -> LightweightCacheKey {
  /**
   * The offset is read from the request each time this is invoked, not when the closure is built.
   */
  override fun invoke(): LightweightCacheKey = LightweightCacheKey.of(editor, request.parameters.offset)
}
