// Host stand-in: the next-edit plug-in's diagnostics logger; it writes to the given logger.
package com.intellij.ml.llm.nextEdits.backend.diagnostics

import com.intellij.ml.diagnostics.TextDiagnosticsLogger
import com.intellij.openapi.diagnostic.Logger

class BackendNextEditDiagnosticsLogger(delegate: Logger) : TextDiagnosticsLogger(delegate)
