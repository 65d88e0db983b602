package org.jetbrains.completion.full.line.local.generation.model.remote

/**
 * Hears what the native model server does.
 */
interface NativeServerDiagnosticCallback {
  fun onServerStarted(address: String)

  fun onServerFailed(error: Throwable)

  fun onGenerated(durationMs: Long, variants: Int)
}
