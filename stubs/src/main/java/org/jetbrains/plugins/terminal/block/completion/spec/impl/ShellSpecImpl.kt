/** Host stand-in: the specs the builders make, and the terminal's completion of a typed command line through them. */
package org.jetbrains.plugins.terminal.block.completion.spec.impl

import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Key
import com.intellij.openapi.util.UserDataHolderBase
import com.intellij.terminal.completion.spec.*
import org.jetbrains.plugins.terminal.block.completion.spec.PROJECT_KEY
import org.jetbrains.plugins.terminal.block.completion.spec.ShellCommandSpec
import org.jetbrains.plugins.terminal.block.completion.spec.ShellCommandSpecsProvider
import org.jetbrains.plugins.terminal.block.completion.spec.ShellRuntimeDataGenerator
import org.jetbrains.plugins.terminal.block.completion.spec.dsl.*
import javax.swing.Icon

data class ShellSuggestionImpl(override val name: String, override val type: ShellSuggestionType, override val description: String?,
                               override val icon: Icon?, override val priority: Int, override val prefixReplacementIndex: Int,
                               val displayName: String?) : ShellCompletionSuggestion

open class ShellSuggestionContextImpl(val name: String, val type: ShellSuggestionType) : ShellSuggestionContext {
  var displayName: String? = null
  var description: String? = null
  var icon: Icon? = null
  var priority = 50
  var replacementIndex = 0
  override fun displayName(name: String) { displayName = name }
  override fun description(text: String) { description = text }
  override fun icon(icon: Icon) { this.icon = icon }
  override fun priority(priority: Int) { this.priority = priority }
  override fun prefixReplacementIndex(index: Int) { replacementIndex = index }
  fun build(): ShellCompletionSuggestion = ShellSuggestionImpl(name, type, description, icon, priority, replacementIndex, displayName)
}

class ShellArgumentSpecImpl(override val displayName: String?, override val isOptional: Boolean, override val isVariadic: Boolean,
                            override val generators: List<ShellRuntimeDataGenerator<List<ShellCompletionSuggestion>>>) : ShellArgumentSpec

class ShellArgumentContextImpl : ShellArgumentContext {
  override var isOptional = false
  override var isVariadic = false
  private var displayName: String? = null
  private val generators = mutableListOf<ShellRuntimeDataGenerator<List<ShellCompletionSuggestion>>>()
  override fun displayName(name: String) { displayName = name }
  override fun suggestions(generator: ShellRuntimeDataGenerator<List<ShellCompletionSuggestion>>) { generators += generator }
  override fun suggestions(content: suspend (ShellRuntimeContext) -> List<ShellCompletionSuggestion>) {
    generators += ShellRuntimeDataGenerator("suggestions", { null }, content)
  }
  override fun suggestions(vararg names: String) {
    val list = names.map { org.jetbrains.plugins.terminal.block.completion.spec.ShellCompletionSuggestion(it) }
    suggestions { list }
  }
  fun build(): ShellArgumentSpec = ShellArgumentSpecImpl(displayName, isOptional, isVariadic, generators.toList())
}

class ShellOptionSpecImpl(override val names: List<String>, suggestion: ShellCompletionSuggestion, val arguments: List<ShellArgumentSpec>)
  : ShellOptionSpec, ShellCompletionSuggestion by suggestion

class ShellOptionContextImpl(private val names: List<String>) : ShellSuggestionContextImpl(names.first(), ShellSuggestionType.OPTION),
                                                                ShellOptionContext {
  private val arguments = mutableListOf<ShellArgumentSpec>()
  override fun argument(content: ShellArgumentContext.() -> Unit) { arguments += ShellArgumentContextImpl().also(content).build() }
  fun buildOption(): ShellOptionSpec = ShellOptionSpecImpl(names, build(), arguments.toList())
}

class ShellCommandSpecImpl(suggestion: ShellCompletionSuggestion, override val subcommandsGenerator: ShellRuntimeDataGenerator<List<ShellCommandSpec>>,
                           override val options: List<ShellOptionSpec>, override val arguments: List<ShellArgumentSpec>)
  : ShellCommandSpec, ShellCompletionSuggestion by suggestion

class ShellCommandContextImpl(private val names: List<String>) : ShellSuggestionContextImpl(names.first(), ShellSuggestionType.COMMAND),
                                                                 ShellCommandContext {
  private val subcommands = mutableListOf<suspend ShellChildCommandsContext.(ShellRuntimeContext) -> Unit>()
  private val options = mutableListOf<ShellOptionSpec>()
  private val arguments = mutableListOf<ShellArgumentSpec>()
  override fun subcommands(content: suspend ShellChildCommandsContext.(ShellRuntimeContext) -> Unit) { subcommands += content }
  override fun option(vararg names: String, content: ShellOptionContext.() -> Unit) {
    options += ShellOptionContextImpl(names.toList()).also(content).buildOption()
  }
  override fun argument(content: ShellArgumentContext.() -> Unit) { arguments += ShellArgumentContextImpl().also(content).build() }

  fun buildCommand(): ShellCommandSpec {
    val contents = subcommands.toList()
    val generator = ShellRuntimeDataGenerator<List<ShellCommandSpec>>("subcommands of $name", { null }) { context ->
      val children = ShellChildCommandsContextImpl()
      for (content in contents) children.content(context)
      children.specs
    }
    return ShellCommandSpecImpl(build(), generator, options.toList(), arguments.toList())
  }
}

/** Subcommands of one name, from several helpers, make one subcommand with what each of them gives. */
class ShellChildCommandsContextImpl : ShellChildCommandsContext {
  private val contexts = LinkedHashMap<String, ShellCommandContextImpl>()
  val specs get() = contexts.values.map { it.buildCommand() }
  override fun subcommand(vararg names: String, content: ShellCommandContext.() -> Unit) {
    contexts.getOrPut(names.first()) { ShellCommandContextImpl(names.toList()) }.content()
  }
}

class ShellRuntimeContextImpl(project: Project, override val currentDirectory: String, override val typedPrefix: String)
  : ShellRuntimeContext, UserDataHolderBase() {
  init { putUserData(PROJECT_KEY, project) }
}

/**
 * The terminal's completion of a command line: the registered spec of the first word (a spec that overrides wins), then a
 * subcommand for each following word that names one (nothing after a word that names none, unless the command takes
 * arguments); the last word is the prefix the suggestions are matched against.
 */
object ShellCommandCompletion {
  fun findSpec(command: String): ShellCommandSpec? =
    ShellCommandSpecsProvider.EP_NAME.extensionList.flatMap { it.getCommandSpecs() }.filter { it.spec.name == command }
      .maxByOrNull { it.conflictStrategy.ordinal }?.spec

  suspend fun complete(project: Project, commandLine: String, directory: String): List<ShellCompletionSuggestion> {
    val words = commandLine.split(' ').filter { it.isNotEmpty() }.toMutableList()
    if (commandLine.endsWith(" ") || words.isEmpty()) words += ""
    if (words.size < 2) return emptyList()
    var spec = findSpec(words.first()) ?: return emptyList()
    val prefix = words.last()
    val context = ShellRuntimeContextImpl(project, directory, prefix)
    for (word in words.subList(1, words.size - 1)) {
      if (word.startsWith("-")) continue
      spec = spec.subcommandsGenerator.generate(context).firstOrNull { it.name == word }
             ?: if (spec.arguments.isEmpty()) return emptyList() else break
    }
    val result = mutableListOf<ShellCompletionSuggestion>()
    if (!prefix.startsWith("-")) result += spec.subcommandsGenerator.generate(context)
    result += spec.options
    if (!prefix.startsWith("-")) for (argument in spec.arguments) for (generator in argument.generators) result += generator.generate(context)
    return result.filter { it.name.startsWith(prefix.substring(it.prefixReplacementIndex.coerceAtMost(prefix.length))) }
  }
}
