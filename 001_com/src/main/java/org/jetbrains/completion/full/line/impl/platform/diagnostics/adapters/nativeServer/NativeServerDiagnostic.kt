package org.jetbrains.completion.full.line.impl.platform.diagnostics.adapters.nativeServer

import com.intellij.ml.inline.completion.impl.diagnostic.MLCompletionNativeServerEventsReporter
import org.jetbrains.completion.full.line.local.generation.model.remote.NativeServerDiagnosticCallback

/**
 * Passes what a native model server does on to the diagnostics of its server id.
 */
class NativeServerDiagnostic(private val reporter: MLCompletionNativeServerEventsReporter) : NativeServerDiagnosticCallback {
  override fun onServerStarted(address: String) = reporter.fire { "Native server started at $address" }

  override fun onServerFailed(error: Throwable) = reporter.fire { "Native server failed: ${error.message}" }

  override fun onGenerated(durationMs: Long, variants: Int) = reporter.fire { "Generated $variants variants in ${durationMs}ms" }
}
