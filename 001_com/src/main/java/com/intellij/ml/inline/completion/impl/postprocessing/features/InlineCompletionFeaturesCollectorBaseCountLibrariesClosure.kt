/*
 * Counts library imports through InlineCompletionFeaturesCollectorBaseCountLibrariesClosure1x1,
 * built from the imports, receiver and project, and stops waiting after resolveTimeout
 * milliseconds. A slow count then gives null instead of a number.
 */
package com.intellij.ml.inline.completion.impl.postprocessing.features

import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiElement
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withTimeoutOrNull

internal class InlineCompletionFeaturesCollectorBaseCountLibrariesClosure(
  private val resolveTimeout: Long,
  private val imports: Collection<PsiElement>,
  private val receiver: InlineCompletionFeaturesCollectorBase,
  private val project: Project,
) : suspend (CoroutineScope) -> Int? {
  /**
   * Any null from withTimeoutOrNull, whether from the time limit or from the block itself, is
   * logged at debug level and returned as null.
   */
  override suspend fun invoke(scope: CoroutineScope): Int? =
    withTimeoutOrNull(resolveTimeout, InlineCompletionFeaturesCollectorBaseCountLibrariesClosure1x1(imports, receiver, project))
      ?: scope.run {
        InlineCompletionFeaturesCollectorBase.LOG.debug { "Could not find library imports in ${resolveTimeout} ms" }
        null
      }
}
