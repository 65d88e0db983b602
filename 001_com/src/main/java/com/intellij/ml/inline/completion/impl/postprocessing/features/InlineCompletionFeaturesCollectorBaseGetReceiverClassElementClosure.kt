/*
 * Resolves the receiver class of element through
 * InlineCompletionFeaturesCollectorBaseGetReceiverClassElementClosure1x1 under a
 * resolveTimeout-millisecond limit. A slow resolve then yields null instead of holding up feature
 * collection.
 */
package com.intellij.ml.inline.completion.impl.postprocessing.features

import com.intellij.openapi.diagnostic.debug
import com.intellij.psi.PsiElement
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withTimeoutOrNull

internal class InlineCompletionFeaturesCollectorBaseGetReceiverClassElementClosure(
  private val resolveTimeout: Long,
  private val receiver: InlineCompletionFeaturesCollectorBase,
  private val element: PsiElement,
) : suspend (CoroutineScope) -> PsiElement? {
  /**
   * The elvis branch also catches a null that the block returns by itself, and logs the same
   * timeout message in that case.
   */
  override suspend fun invoke(scope: CoroutineScope): PsiElement? =
    withTimeoutOrNull(resolveTimeout, InlineCompletionFeaturesCollectorBaseGetReceiverClassElementClosure1x1(receiver, element))
      ?: scope.run {
        InlineCompletionFeaturesCollectorBase.LOG.debug { "Could not resolve receiver class in ${resolveTimeout} ms" }
        null
      }
}
