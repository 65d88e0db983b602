/** Host stand-in: the terminal's extension point for command completion specs and the builders the specs are written with. */
package org.jetbrains.plugins.terminal.block.completion.spec

import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Key
import com.intellij.terminal.completion.spec.ShellCommandSpec
import com.intellij.terminal.completion.spec.ShellCompletionSuggestion
import com.intellij.terminal.completion.spec.ShellRuntimeContext
import com.intellij.terminal.completion.spec.ShellRuntimeDataGenerator
import com.intellij.terminal.completion.spec.ShellSuggestionType
import org.jetbrains.plugins.terminal.block.completion.spec.dsl.ShellCommandContext
import org.jetbrains.plugins.terminal.block.completion.spec.dsl.ShellSuggestionContext
import org.jetbrains.plugins.terminal.block.completion.spec.impl.ShellCommandContextImpl
import org.jetbrains.plugins.terminal.block.completion.spec.impl.ShellSuggestionContextImpl
import java.io.File

interface ShellCommandSpecsProvider {
  fun getCommandSpecs(): List<ShellCommandSpecInfo>

  companion object {
    val EP_NAME: ExtensionPointName<ShellCommandSpecsProvider> = ExtensionPointName("org.jetbrains.plugins.terminal.commandSpecsProvider")
  }
}

/** How a spec relates to another spec of the same command: replaces it, overrides its parts, or is the default. */
enum class ShellCommandSpecConflictStrategy { DEFAULT, REPLACE, OVERRIDE }

class ShellCommandSpecInfo private constructor(val spec: ShellCommandSpec, val conflictStrategy: ShellCommandSpecConflictStrategy) {
  companion object {
    @JvmStatic
    fun create(spec: ShellCommandSpec, conflictStrategy: ShellCommandSpecConflictStrategy): ShellCommandSpecInfo =
      ShellCommandSpecInfo(spec, conflictStrategy)
  }
}

val PROJECT_KEY: Key<Project> = Key.create("Terminal.Project")

val ShellRuntimeContext.project: Project
  get() = getUserData(PROJECT_KEY) ?: error("no project in the shell context")

fun ShellCommandSpec(name: String, content: ShellCommandContext.() -> Unit = {}): ShellCommandSpec =
  ShellCommandContextImpl(listOf(name)).also(content).buildCommand()

fun ShellCompletionSuggestion(name: String, content: ShellSuggestionContext.() -> Unit = {}): ShellCompletionSuggestion =
  ShellSuggestionContextImpl(name, ShellSuggestionType.ARGUMENT).also(content).build()

fun ShellCompletionSuggestion(name: String, description: String?): ShellCompletionSuggestion =
  ShellCompletionSuggestion(name) { if (description != null) description(description) }

fun <T> ShellRuntimeDataGenerator(debugName: String, cacheKeyAndDebugName: (ShellRuntimeContext) -> String?,
                                  generate: suspend (ShellRuntimeContext) -> T): ShellRuntimeDataGenerator<T> =
  object : ShellRuntimeDataGenerator<T> {
    override fun getCacheKey(context: ShellRuntimeContext): String? = cacheKeyAndDebugName(context)
    override suspend fun generate(context: ShellRuntimeContext): T = generate(context)
    override fun toString(): String = debugName
  }

object ShellDataGenerators {
  /** The directory part of a typed path, up to and with its last separator ("" when there is none). */
  @JvmStatic
  fun getParentPath(typedPrefix: String): String = typedPrefix.substring(0, typedPrefix.lastIndexOf('/') + 1)

  /** The files and directories of the directory the typed prefix names, relative to the shell's current directory. */
  @JvmStatic
  fun fileSuggestionsGenerator(): ShellRuntimeDataGenerator<List<ShellCompletionSuggestion>> =
    ShellRuntimeDataGenerator("files", { "files:${getParentPath(it.typedPrefix)}" }) { context ->
      val parent = getParentPath(context.typedPrefix)
      val dir = File(parent).let { if (it.isAbsolute) it else File(context.currentDirectory, parent) }
      dir.listFiles().orEmpty().sortedBy { it.name }.map { file ->
        ShellSuggestionContextImpl(if (file.isDirectory) file.name + "/" else file.name,
                                   if (file.isDirectory) ShellSuggestionType.FOLDER else ShellSuggestionType.FILE)
          .also { it.prefixReplacementIndex(parent.length) }.build()
      }
    }
}
