/*
 * Packages a documentation target and a link URL as a suspending function value, so that invoking
 * it later resolves the link through the target's own resolveLink.
 */
package com.jetbrains.thinclient.quickDoc

import com.intellij.platform.backend.documentation.DocumentationTarget
import com.intellij.platform.backend.documentation.LinkResolveResult
import kotlinx.coroutines.CoroutineScope

// Resolves a documentation link by delegating to the thin-client documentation target.
internal class ThinClientDocumentationLinkHandlerResolveLinkClosure(
  private val target: DocumentationTarget,
  private val url: String,
) : suspend (CoroutineScope) -> LinkResolveResult? {
  /**
   * The target must be a ThinClientDocumentationTarget; any other type throws ClassCastException
   * when the closure is invoked.
   */
  override suspend fun invoke(scope: CoroutineScope): LinkResolveResult? =
    (target as ThinClientDocumentationTarget).resolveLink(url)
}
