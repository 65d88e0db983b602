// Host stand-in: a diagnostic of the Kotlin compiler on an element.
package org.jetbrains.kotlin.analysis.api.diagnostics

import com.intellij.openapi.util.TextRange
import com.intellij.psi.PsiElement

interface KaDiagnosticWithPsi<out P : PsiElement> {
  val psi: P
  val factoryName: String
  val textRanges: Collection<TextRange>
}
