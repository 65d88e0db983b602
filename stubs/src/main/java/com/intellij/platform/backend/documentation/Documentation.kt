// Host stand-in: the documentation API. A target gives its presentation and its documentation; the documentation
// may be computed later (an async result is a suspend supplier that the asking side runs).
package com.intellij.platform.backend.documentation

import com.intellij.model.Pointer
import com.intellij.platform.backend.presentation.TargetPresentation

/** Host stand-in: something whose documentation can be shown. */
interface DocumentationTarget {
  fun createPointer(): Pointer<out DocumentationTarget>

  fun computePresentation(): TargetPresentation

  fun computeDocumentation(): DocumentationResult? = null
}

/** Host stand-in: the documentation of a target, now or later. */
sealed interface DocumentationResult {
  /** Documentation as HTML. */
  class Documentation(val html: String) : DocumentationResult

  /** Documentation that [supplier] computes; null when there is none. */
  class AsyncDocumentation(val supplier: suspend () -> Documentation?) : DocumentationResult

  companion object {
    @JvmStatic
    fun documentation(html: String): Documentation = Documentation(html)

    @JvmStatic
    fun asyncDocumentation(supplier: suspend () -> Documentation?): DocumentationResult = AsyncDocumentation(supplier)
  }
}

/** Host stand-in: where a link in documentation leads. */
class LinkResolveResult private constructor(val target: DocumentationTarget) {
  companion object {
    @JvmStatic
    fun resolvedTarget(target: DocumentationTarget): LinkResolveResult = LinkResolveResult(target)
  }
}

/** Host stand-in: resolves a link in a target's documentation to the result it leads to; null when it is not its link. */
interface DocumentationLinkHandler {
  fun resolveLink(target: DocumentationTarget, url: String): LinkResolveResult? = null
}
