/*
 * Supplies the three fixed completion values for the Go telemetry command, each paired with a
 * localized description.
 */
package com.selradex.terminal

import com.intellij.terminal.completion.spec.ShellCompletionSuggestion
import com.intellij.terminal.completion.spec.ShellRuntimeContext
import org.jetbrains.plugins.terminal.block.completion.spec.ShellCompletionSuggestion

internal class TelemetryCommandSuggestions : suspend (ShellRuntimeContext) -> List<ShellCompletionSuggestion> {
  /**
   * Each value picks its bundle key by name, so "local" reads go.telemetry.local.description, and
   * the returned list keeps the order off, local, on.
   */
  override suspend operator fun invoke(context: ShellRuntimeContext): List<ShellCompletionSuggestion> =
    listOf("off", "local", "on").map { suggestion ->
      ShellCompletionSuggestion(suggestion, GoTerminalBundle.message("go.telemetry.$suggestion.description"))
    }
}
