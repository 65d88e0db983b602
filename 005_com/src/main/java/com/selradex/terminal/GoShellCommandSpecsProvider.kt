/*
 * Supplies terminal command-completion specs for the `go` command, registering a single spec that
 * takes precedence over any other spec for the same command. The spec tree is built with the
 * terminal DSL, and the extension functions here each declare one group of subcommands, options or
 * arguments. Several groups go to closure classes that are constructed with this provider, since
 * member extension functions can only be called with a provider instance in scope. Package
 * arguments draw on two cached runtime generators. One lists import paths of the project's Go
 * files that match the typed prefix, and the other narrows the terminal's file listing to
 * directories and Go sources.
 */
package com.selradex.terminal

import com.selradex.GoFileType
import com.selradex.GoIcons
import com.selradex.psi.GoFile
import com.selradex.psi.impl.GoPsiImplUtil
import com.selradex.sdk.GoSdkService
import com.selradex.sdk.GoSdkVersion
import com.selradex.util.GoUtil
import com.intellij.openapi.application.readAction
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiManager
import com.intellij.psi.search.FileTypeIndex
import com.intellij.psi.search.ProjectScope
import com.intellij.psi.util.PsiModificationTracker
import com.intellij.terminal.completion.spec.ShellCommandSpec
import com.intellij.terminal.completion.spec.ShellCompletionSuggestion
import com.intellij.terminal.completion.spec.ShellRuntimeContext
import com.intellij.terminal.completion.spec.ShellRuntimeDataGenerator
import com.intellij.terminal.completion.spec.ShellSuggestionType
import org.jetbrains.annotations.Nls
import org.jetbrains.plugins.terminal.block.completion.spec.ShellCommandSpec
import org.jetbrains.plugins.terminal.block.completion.spec.ShellCommandSpecConflictStrategy
import org.jetbrains.plugins.terminal.block.completion.spec.ShellCommandSpecInfo
import org.jetbrains.plugins.terminal.block.completion.spec.ShellCommandSpecsProvider
import org.jetbrains.plugins.terminal.block.completion.spec.ShellCompletionSuggestion
import org.jetbrains.plugins.terminal.block.completion.spec.ShellDataGenerators
import org.jetbrains.plugins.terminal.block.completion.spec.ShellRuntimeDataGenerator
import org.jetbrains.plugins.terminal.block.completion.spec.dsl.ShellChildCommandsContext
import org.jetbrains.plugins.terminal.block.completion.spec.project

internal class GoShellCommandSpecsProvider : ShellCommandSpecsProvider {

  override fun getCommandSpecs(): List<ShellCommandSpecInfo> {
    // The OVERRIDE strategy makes this spec win when another provider also declares a spec for
    // "go".
    return listOf<ShellCommandSpecInfo>(ShellCommandSpecInfo.create(goCommandSpec(), ShellCommandSpecConflictStrategy.OVERRIDE))
  }

  fun goCommandSpec(): ShellCommandSpec = ShellCommandSpec("go") {
    description(GoTerminalBundle.message("go.description"))
    // The provider instance is passed along so the nested subcommand builder can reach the member
    // extension functions declared below.
    subcommands(GoCommandSpecSubcommands(this@GoShellCommandSpecsProvider))
  }

  internal fun ShellChildCommandsContext.helpCommand() {
    subcommand("help") {
      description(GoTerminalBundle.message("go.help.description"))
      // The help subcommand gets its own child builder, again receiving this provider so it can
      // use the extension functions here.
      subcommands(GoShellCommandSpecsProviderHelpCommandClosure1x1(this@GoShellCommandSpecsProvider))
    }
  }

  /**
   * Each entry carries only a name and a localized description, with no options or arguments, so
   * completion offers just the command name.
   */
  internal fun ShellChildCommandsContext.helpSubcommands() {
    subcommandWithDescription("bug", GoTerminalBundle.message("go.bug.description"))
    subcommandWithDescription("build", GoTerminalBundle.message("go.build.description"))
    subcommandWithDescription("clean", GoTerminalBundle.message("go.clean.description"))
    subcommandWithDescription("doc", GoTerminalBundle.message("go.doc.description"))
    subcommandWithDescription("env", GoTerminalBundle.message("go.env.description"))
    subcommandWithDescription("fix", GoTerminalBundle.message("go.fix.description"))
    subcommandWithDescription("fmt", GoTerminalBundle.message("go.fmt.description"))
    subcommandWithDescription("generate", GoTerminalBundle.message("go.generate.description"))
    subcommandWithDescription("get", GoTerminalBundle.message("go.get.description"))
    subcommandWithDescription("install", GoTerminalBundle.message("go.install.description"))
    subcommandWithDescription("list", GoTerminalBundle.message("go.list.description"))
    subcommandWithDescription("mod", GoTerminalBundle.message("go.mod.description"))
    subcommandWithDescription("work", GoTerminalBundle.message("go.work.description"))
    subcommandWithDescription("run", GoTerminalBundle.message("go.run.description"))
    subcommandWithDescription("telemetry", GoTerminalBundle.message("go.telemetry.description"))
    subcommandWithDescription("test", GoTerminalBundle.message("go.test.description"))
    subcommandWithDescription("tool", GoTerminalBundle.message("go.tool.description"))
    subcommandWithDescription("version", GoTerminalBundle.message("go.version.description"))
    subcommandWithDescription("vet", GoTerminalBundle.message("go.vet.description"))
  }

  /**
   * These are help topics rather than commands, and their descriptions use the `go.help.` key
   * prefix. A topic name may contain a dot, as "go.mod" does.
   */
  internal fun ShellChildCommandsContext.additionalHelpTopics() {
    subcommandWithDescription("buildconstraint", GoTerminalBundle.message("go.help.buildconstraint.description"))
    subcommandWithDescription("buildmode", GoTerminalBundle.message("go.help.buildmode.description"))
    subcommandWithDescription("c", GoTerminalBundle.message("go.help.c.description"))
    subcommandWithDescription("cache", GoTerminalBundle.message("go.help.cache.description"))
    subcommandWithDescription("environment", GoTerminalBundle.message("go.help.environment.description"))
    subcommandWithDescription("filetype", GoTerminalBundle.message("go.help.filetype.description"))
    subcommandWithDescription("go.mod", GoTerminalBundle.message("go.help.go.mod.description"))
    subcommandWithDescription("gopath", GoTerminalBundle.message("go.help.gopath.description"))
    subcommandWithDescription("goproxy", GoTerminalBundle.message("go.help.goproxy.description"))
    subcommandWithDescription("importpath", GoTerminalBundle.message("go.help.importpath.description"))
    subcommandWithDescription("modules", GoTerminalBundle.message("go.help.modules.description"))
    subcommandWithDescription("module-auth", GoTerminalBundle.message("go.help.module-auth.description"))
    subcommandWithDescription("packages", GoTerminalBundle.message("go.help.packages.description"))
    subcommandWithDescription("private", GoTerminalBundle.message("go.help.private.description"))
    subcommandWithDescription("testflag", GoTerminalBundle.message("go.help.testflag.description"))
    subcommandWithDescription("testfunc", GoTerminalBundle.message("go.help.testfunc.description"))
    subcommandWithDescription("vcs", GoTerminalBundle.message("go.help.vcs.description"))
  }

  internal fun ShellChildCommandsContext.helpModSubcommands() {
    // The nested "mod" entry sets no description of its own and delegates its children to a
    // separate builder.
    subcommand("mod") {
      subcommands(GoShellCommandSpecsProviderHelpModSubcommandsClosure1x1(this@GoShellCommandSpecsProvider))
    }
  }

  internal fun ShellChildCommandsContext.helpWorkSubcommands() {
    // Like the nested "mod" entry, "work" only delegates its children and sets no description.
    subcommand("work") {
      subcommands(GoShellCommandSpecsProviderHelpWorkSubcommandsClosure1x1(this@GoShellCommandSpecsProvider))
    }
  }

  internal fun ShellChildCommandsContext.toolCommand() {
    subcommand("tool") {
      description(GoTerminalBundle.message("go.tool.description"))
      subcommands(ToolCommandSubcommands(this@GoShellCommandSpecsProvider))
    }
  }

  internal fun ShellRuntimeContext.hasGoToolDoc(): Boolean {
    // Returns true only for a known major version below 1.26. For example, a 1.25 SDK yields true,
    // a 1.26 SDK yields false, and an UNKNOWN version also yields false because of the first
    // check.
    val majorVersion = GoSdkService.getInstance(project).getSdk(null).getMajorVersion()
    return majorVersion != GoSdkVersion.UNKNOWN && majorVersion.isLessThan(GoSdkVersion.GO_1_26)
  }

  internal fun ShellChildCommandsContext.telemetryCommand() {
    subcommand("telemetry") {
      description(GoTerminalBundle.message("go.telemetry.description"))
      // The telemetry argument is not marked optional or variadic, and its values come only from
      // TelemetryCommandSuggestions.
      argument {
        displayName(GoTerminalBundle.message("go.telemetry.argument"))
        suggestions(TelemetryCommandSuggestions())
      }
    }
  }

  internal fun ShellChildCommandsContext.modCommand() {
    subcommand("mod") {
      description(GoTerminalBundle.message("go.mod.description"))
      subcommands(GoShellCommandSpecsProviderModCommandClosure1x1(this@GoShellCommandSpecsProvider))
    }
  }

  internal fun ShellChildCommandsContext.docCommand() {
    subcommand("doc") {
      description(GoTerminalBundle.message("go.doc.description"))
      option("-all") {
        description(GoTerminalBundle.message("go.doc.all.description"))
      }
      option("-c") {
        description(GoTerminalBundle.message("go.doc.c.description"))
      }
      option("-cmd") {
        description(GoTerminalBundle.message("go.doc.cmd.description"))
      }
      option("-http") {
        description(GoTerminalBundle.message("go.doc.http.description"))
      }
      option("-short") {
        description(GoTerminalBundle.message("go.doc.short.description"))
      }
      option("-src") {
        description(GoTerminalBundle.message("go.doc.src.description"))
      }
      option("-u") {
        description(GoTerminalBundle.message("go.doc.u.description"))
      }
      // The argument combines package import paths with directory and Go file suggestions, so both
      // kinds appear in one list. Optionality is set here through properties, while
      // subcommandWithPackageArgument calls optional() and variadic().
      argument {
        displayName(GoTerminalBundle.message("go.package.argument"))
        isOptional = true
        isVariadic = true
        suggestions(packageSuggestionsGenerator)
        suggestions(goFileSuggestionsGenerator)
      }
    }
  }

  internal fun ShellChildCommandsContext.otherSubcommandsWithPackageArgument() {
    subcommandWithPackageArgument("build", GoTerminalBundle.message("go.build.description"))
    subcommandWithPackageArgument("vet", GoTerminalBundle.message("go.vet.description"))
    subcommandWithPackageArgument("test", GoTerminalBundle.message("go.test.description"))
    subcommandWithPackageArgument("fix", GoTerminalBundle.message("go.fix.description"))
    subcommandWithPackageArgument("fmt", GoTerminalBundle.message("go.fmt.description"))
    subcommandWithPackageArgument("clean", GoTerminalBundle.message("go.clean.description"))
    subcommandWithPackageArgument("generate", GoTerminalBundle.message("go.generate.description"))
    subcommandWithPackageArgument("install", GoTerminalBundle.message("go.install.description"))
    subcommandWithPackageArgument("list", GoTerminalBundle.message("go.list.description"))
    // Only "run" passes false, so its package or file argument is required while every other entry
    // here leaves it optional.
    subcommandWithPackageArgument("run", GoTerminalBundle.message("go.run.description"), false)
  }

  /**
   * These entries declare a name and description only. "build" also appears in the
   * package-argument list with the same description.
   */
  internal fun ShellChildCommandsContext.subcommandsWithOverridenDescription() {
    subcommandWithDescription("bug", GoTerminalBundle.message("go.bug.description"))
    subcommandWithDescription("build", GoTerminalBundle.message("go.build.description"))
    subcommandWithDescription("env", GoTerminalBundle.message("go.env.description"))
    subcommandWithDescription("get", GoTerminalBundle.message("go.get.description"))
    subcommandWithDescription("version", GoTerminalBundle.message("go.version.description"))
    subcommandWithDescription("work", GoTerminalBundle.message("go.work.description"))
  }

  internal fun ShellChildCommandsContext.subcommandWithDescription(command: String, @Nls description: String) {
    subcommand(command) {
      description(description)
    }
  }

  private fun ShellChildCommandsContext.subcommandWithPackageArgument(command: String, @Nls description: String, optional: Boolean = true) {
    subcommand(command) {
      description(description)
      argument {
        displayName(GoTerminalBundle.message("go.package.argument"))
        // When optional is false, the argument is left required, which affects whether completion
        // treats the subcommand as complete without it.
        if (optional) {
          optional()
        }
        variadic()
        suggestions(packageSuggestionsGenerator)
        suggestions(goFileSuggestionsGenerator)
      }
    }
  }

  /**
   * The cache key combines the project location hash, the PSI modification count and the typed
   * prefix. Results are therefore reused only for the same prefix while no PSI change has
   * occurred, and any code edit bumps the count and forces a fresh scan.
   */
  private val packageSuggestionsGenerator: ShellRuntimeDataGenerator<List<ShellCompletionSuggestion>> =
    ShellRuntimeDataGenerator("go-packages",
              { context -> "go-packages:${context.project.locationHash}:${PsiModificationTracker.getInstance(context.project).modificationCount}:${context.typedPrefix}" }
    ) { context ->
      packageSuggestions(context)
    }

  private suspend fun packageSuggestions(context: ShellRuntimeContext): List<ShellCompletionSuggestion> = buildList {
    val typedPrefix = context.typedPrefix
    val recursivePattern = "./..."
    // startsWith on the pattern means it is offered for an empty prefix and for ".", "./", "./."
    // and "./..", but not for "./a" or "foo".
    if (recursivePattern.startsWith(typedPrefix)) {
      add(ShellCompletionSuggestion(recursivePattern) {
        icon(GoIcons.PACKAGE)
        // Priority 55 is set only on this pattern entry. The import-path suggestions below set no
        // priority.
        priority(55)
        description(GoTerminalBundle.message("go.recursive.packages.pattern.description"))
      })
    }

    // only the part after the last '/' of the typed prefix gets replaced
    val basePathLength = typedPrefix.lastIndexOf('/') + 1
    val project = context.project
    val importPaths = findImportPaths(project, typedPrefix)
    for (importPath in importPaths) {
      // Example: for typed prefix "github.com/foo/ba" the last slash is at index 14, so
      // basePathLength is 15. The import path "github.com/foo/bar" then yields "bar", and
      // prefixReplacementIndex 15 replaces only "ba". With no slash typed, basePathLength is 0 and
      // the whole path is suggested.
      val suggestion = importPath.substring(basePathLength)
      add(ShellCompletionSuggestion(suggestion) {
        icon(GoIcons.PACKAGE)
        prefixReplacementIndex(basePathLength)
      })
    }
  }

  /**
   * buildSet collapses duplicates, because every file of a package reports the same import path.
   */
  private suspend fun findImportPaths(project: Project, typedPrefix: String): Collection<String> = buildSet {
    val scope = ProjectScope.getProjectScope(project)
    // The file list is fetched in one read action, and then each file is handled in its own short
    // read action, so the read lock is not held for the whole loop.
    val files = readAction { FileTypeIndex.getFiles(GoFileType.INSTANCE, scope) }
    val psiManager = PsiManager.getInstance(project)
    for (file in files) {
      readAction {
        // The file may have been deleted or invalidated between read actions, so it is rechecked
        // before PSI access.
        if (!file.isValid) {
          return@readAction
        }
        val psiFile = psiManager.findFile(file) ?: return@readAction
        val goFile = psiFile as? GoFile ?: return@readAction
        // Files that are not GoFile PSI and files whose getImportPath(false) returns null are
        // skipped silently.
        val importPath = goFile.getImportPath(false) ?: return@readAction
        // A path is kept only if it extends the typed prefix and GoPsiImplUtil.canBeAutoImported
        // accepts the file with these arguments.
        if (importPath.startsWith(typedPrefix) && GoPsiImplUtil.canBeAutoImported(goFile, true, null, false)) {
          add(importPath)
        }
      }
    }
  }

  private val goFileSuggestionsGenerator: ShellRuntimeDataGenerator<List<ShellCompletionSuggestion>> =
    ShellRuntimeDataGenerator("go-files",
              { context -> "go-files:${ShellDataGenerators.getParentPath(context.typedPrefix)}" }) { context ->
      val generator = ShellDataGenerators.fileSuggestionsGenerator()
      // The standard file generator produces the raw directory listing, which is then narrowed
      // below.
      val suggestions = generator.generate(context)
      // directories stay, files only if they are Go sources
      suggestions.filter { it.type != ShellSuggestionType.FILE || validGoFileName(it) }
    }

  private fun validGoFileName(suggestion: ShellCompletionSuggestion): Boolean {
    // A name must end in ".go" and must not be rejected by GoUtil.fileToIgnore. For example,
    // "main.txt" fails the suffix check, and "main.go" passes unless fileToIgnore flags it.
    return suggestion.name.endsWith(".go") && !GoUtil.fileToIgnore(suggestion.name)
  }
}
