// Host stand-in: which checkers of the Kotlin compiler report diagnostics.
package org.jetbrains.kotlin.analysis.api.components

enum class KaDiagnosticCheckerFilter { ONLY_COMMON_CHECKERS, ONLY_EXTENDED_CHECKERS, EXTENDED_AND_COMMON_CHECKERS }
