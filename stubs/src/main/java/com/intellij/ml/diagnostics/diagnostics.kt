// Host stand-in: the ML diagnostics module. Its loggers write to the host's log; session events go to the
// listeners that subscribe to them; no diagnostics window is recorded beyond that.
package com.intellij.ml.diagnostics

import com.intellij.openapi.diagnostic.Logger
import com.intellij.platform.project.ProjectId

/** A diagnostic line of a feature. */
data class TextMessage(val text: String, val featureId: String)

/** A logger whose lines also feed the diagnostics of a feature. */
abstract class TextDiagnosticsLogger(protected val delegate: Logger) {
  open fun debug(message: String) = delegate.debug(message)
  open fun info(message: String) = delegate.info(message)
  open fun warn(message: String) = delegate.warn(message)
  open fun warn(message: String, t: Throwable) = delegate.warn(message, t)
  open fun error(message: String) = delegate.error(message)
  open fun error(t: Throwable) = delegate.error(t)
  open fun error(message: String, t: Throwable) = delegate.error(message, t)
  val isDebugEnabled: Boolean get() = delegate.isDebugEnabled
}

inline fun TextDiagnosticsLogger.debug(message: () -> String) {
  if (isDebugEnabled) debug(message())
}

/** An event of a feature's diagnostics. */
interface FeatureDiagnosticEvent {
  val featureId: String
}

/** An event of one session (one request) of a feature, with what it carries. */
interface SessionEvent<P> : FeatureDiagnosticEvent {
  val projectId: ProjectId?
  val requestId: Long
  val payload: P
}

/** Where features log their diagnostic events; the diagnostics window hears them while it is open. */
object DiagnosticEvents {
  private val listeners = java.util.concurrent.CopyOnWriteArrayList<(FeatureDiagnosticEvent) -> Unit>()

  fun log(event: FeatureDiagnosticEvent) {
    for (listener in listeners) listener(event)
  }

  fun addListener(listener: (FeatureDiagnosticEvent) -> Unit, parentDisposable: com.intellij.openapi.Disposable) {
    listeners += listener
    com.intellij.openapi.util.Disposer.register(parentDisposable) { listeners -= listener }
  }
}
