/** Host stand-in: the builder contexts a terminal command spec is written in. */
package org.jetbrains.plugins.terminal.block.completion.spec.dsl

import com.intellij.terminal.completion.spec.ShellCompletionSuggestion
import com.intellij.terminal.completion.spec.ShellRuntimeContext
import com.intellij.terminal.completion.spec.ShellRuntimeDataGenerator
import javax.swing.Icon

interface ShellSuggestionContext {
  fun displayName(name: String)
  fun description(text: String)
  fun icon(icon: Icon)
  fun priority(priority: Int)
  fun prefixReplacementIndex(index: Int)
}

interface ShellOptionContext : ShellSuggestionContext {
  fun argument(content: ShellArgumentContext.() -> Unit = {})
}

interface ShellArgumentContext {
  var isOptional: Boolean
  var isVariadic: Boolean
  fun displayName(name: String)
  fun optional() { isOptional = true }
  fun variadic() { isVariadic = true }
  fun suggestions(generator: ShellRuntimeDataGenerator<List<ShellCompletionSuggestion>>)
  fun suggestions(content: suspend (ShellRuntimeContext) -> List<ShellCompletionSuggestion>)
  fun suggestions(vararg names: String)
}

interface ShellCommandContext : ShellSuggestionContext {
  fun subcommands(content: suspend ShellChildCommandsContext.(ShellRuntimeContext) -> Unit)
  fun option(vararg names: String, content: ShellOptionContext.() -> Unit = {})
  fun argument(content: ShellArgumentContext.() -> Unit = {})
}

interface ShellChildCommandsContext {
  fun subcommand(vararg names: String, content: ShellCommandContext.() -> Unit = {})
}
