/** Host stand-in: the terminal's command completion model (specs, suggestions, the context a generator runs in). */
package com.intellij.terminal.completion.spec

import com.intellij.openapi.util.UserDataHolder
import javax.swing.Icon

enum class ShellSuggestionType { COMMAND, OPTION, ARGUMENT, FILE, FOLDER }

/** Host stand-in: one completion item the terminal offers. */
interface ShellCompletionSuggestion {
  val name: String
  val type: ShellSuggestionType
  val description: String?
  val icon: Icon?
  val priority: Int
  /** Where in the typed prefix the inserted name starts. */
  val prefixReplacementIndex: Int
}

/** Host stand-in: what a generator knows of the shell the command is typed in; the project is kept as user data. */
interface ShellRuntimeContext : UserDataHolder {
  val currentDirectory: String
  val typedPrefix: String
}

/** Host stand-in: computes completion data in a context; results with the same cache key may be reused. */
interface ShellRuntimeDataGenerator<T> {
  fun getCacheKey(context: ShellRuntimeContext): String? = null
  suspend fun generate(context: ShellRuntimeContext): T
}

interface ShellArgumentSpec {
  val displayName: String?
  val isOptional: Boolean
  val isVariadic: Boolean
  val generators: List<ShellRuntimeDataGenerator<List<ShellCompletionSuggestion>>>
}

interface ShellOptionSpec : ShellCompletionSuggestion {
  val names: List<String>
}

/** Host stand-in: a command, its options and arguments, and the generator of its subcommands. */
interface ShellCommandSpec : ShellCompletionSuggestion {
  val subcommandsGenerator: ShellRuntimeDataGenerator<List<ShellCommandSpec>>
  val options: List<ShellOptionSpec>
  val arguments: List<ShellArgumentSpec>
}
