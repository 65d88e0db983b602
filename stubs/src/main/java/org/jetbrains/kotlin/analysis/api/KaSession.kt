// Host stand-in: a session of the Kotlin analysis API. The Kotlin compiler's analysis is not rebuilt, so a session
// reports no diagnostics and knows no expression to be definitely null beyond the `null` literal.
package org.jetbrains.kotlin.analysis.api

import org.jetbrains.kotlin.analysis.api.components.KaDiagnosticCheckerFilter
import org.jetbrains.kotlin.analysis.api.diagnostics.KaDiagnosticWithPsi
import org.jetbrains.kotlin.psi.KtElement
import org.jetbrains.kotlin.psi.KtExpression
import org.jetbrains.kotlin.psi.KtFile
import org.jetbrains.kotlin.psi.psiUtil.isNull

class KaSession(val useSiteElement: KtElement) {
  fun KtFile.collectDiagnostics(filter: KaDiagnosticCheckerFilter): Collection<KaDiagnosticWithPsi<*>> = emptyList()

  fun KtElement.diagnostics(filter: KaDiagnosticCheckerFilter): Collection<KaDiagnosticWithPsi<*>> = emptyList()

  val KtExpression.isDefinitelyNull: Boolean get() = isNull()
}

/** Runs [action] in an analysis session of the element's module. */
inline fun <R> analyze(useSiteElement: KtElement, action: KaSession.() -> R): R = KaSession(useSiteElement).action()
