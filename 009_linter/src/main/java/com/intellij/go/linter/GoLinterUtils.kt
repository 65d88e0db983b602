package com.intellij.go.linter

import com.intellij.codeInsight.daemon.HighlightDisplayKey
import com.intellij.go.linter.form.VersionedLinter
import com.intellij.go.linter.model.GoLinter
import com.intellij.go.linter.model.RunProcessResult
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project
import com.intellij.profile.codeInspection.InspectionProjectProfileManager
import java.io.IOException
import java.nio.file.Files
import java.nio.file.Path
import kotlin.contracts.ExperimentalContracts
import kotlin.contracts.contract

internal val logger: Logger = Logger.getInstance("#com.intellij.go.linter")

/** Short name of the linter inspection in the inspection profile. */
const val GO_LINTER_INSPECTION_SHORT_NAME = "GoLinter"

/** Config file names that golangci-lint looks for in a directory, in its order. */
private val CONFIG_FILE_NAMES = listOf(".golangci.yml", ".golangci.yaml", ".golangci.toml", ".golangci.json")

@OptIn(ExperimentalContracts::class)
fun Path?.isNullOrEmpty(): Boolean {
  contract { returns(false) implies (this@isNullOrEmpty != null) }
  return this == null || toString().isEmpty()
}

/** The path itself when it is not empty and the predicate holds, else null. */
inline fun Path.takeIfNotEmptyAnd(predicate: (Path) -> Boolean): Path? = takeIf { !it.isNullOrEmpty() && predicate(it) }

val Path?.displayTextOrEmpty: String get() = this?.toString() ?: ""

/** Whether the linter inspection is enabled in the project's current inspection profile. */
var Project.isInspectionEnabled: Boolean
  get() {
    val profile = InspectionProjectProfileManager.getInstance(this).currentProfile
    return profile.isToolEnabled(HighlightDisplayKey.find(GO_LINTER_INSPECTION_SHORT_NAME))
  }
  set(value) {
    InspectionProjectProfileManager.getInstance(this).currentProfile.setToolEnabled(GO_LINTER_INSPECTION_SHORT_NAME, value, this)
  }

@JvmName("isInspectionEnabledIn")
fun isInspectionEnabled(project: Project): Boolean = project.isInspectionEnabled

/** The first golangci-lint config file in the directory, or null when there is none or no directory. */
fun findCustomConfigInPath(basePath: String?): Path? {
  if (basePath == null) return null
  val directory = Path.of(basePath)
  return CONFIG_FILE_NAMES.map { directory.resolve(it) }.firstOrNull { Files.isRegularFile(it) }
}

/** Major version 2 or later. */
val VersionedLinter.isAtLeastV2: Boolean
  get() = (version.substringBefore('.').toIntOrNull() ?: 0) >= 2

/** A top-level `version` key of a YAML or TOML config, e.g. `version: "2"` or `version = "2"`. */
private val CONFIG_VERSION_PATTERN = Regex("""^version\s*[:=]\s*["']?(\d+)""", RegexOption.MULTILINE)

/** The `version` key of a JSON config, e.g. `"version": "2"`. */
private val JSON_CONFIG_VERSION_PATTERN = Regex(""""version"\s*:\s*"?(\d+)""")

/** Whether the config file declares version 2 or later; v1 configs have no version key. */
fun Path.isConfigAtLeastV2(): Boolean {
  val text = try {
    Files.readString(this)
  }
  catch (e: IOException) {
    logger.warn("Cannot read golangci-lint config $this", e)
    return false
  }
  val pattern = if (fileName?.toString()?.endsWith(".json") == true) JSON_CONFIG_VERSION_PATTERN else CONFIG_VERSION_PATTERN
  val version = pattern.find(text)?.groupValues?.get(1)?.toIntOrNull() ?: return false
  return version >= 2
}

private val SECTION_PATTERN = Regex("""^(Enabled|Disabled)\b.*:\s*$""")
private val TOOL_PATTERN = Regex("""^([\w.-]+)(?: \([^)]*\))?: ?(.*)$""")

/**
 * Reads the output of `golangci-lint linters` or `formatters`: tools listed under an "Enabled ..." heading are
 * enabled by default, those under "Disabled ..." are not. A failed run is an error carrying its stderr.
 */
fun parseTools(result: RunProcessResult): List<GoLinter> {
  if (result.returnCode != 0) {
    throw IOException(result.stderr.trim().ifEmpty { "golangci-lint exited with code ${result.returnCode}" })
  }
  val tools = mutableListOf<GoLinter>()
  var enabled: Boolean? = null
  for (line in result.stdout.lineSequence().map { it.trimEnd() }) {
    val section = SECTION_PATTERN.find(line)
    if (section != null) {
      enabled = section.groupValues[1] == "Enabled"
      continue
    }
    val inSection = enabled ?: continue
    val tool = TOOL_PATTERN.find(line) ?: continue
    val description = tool.groupValues[2].replace(Regex("""\s*\[[^\]]*]$"""), "")
    tools += GoLinter(tool.groupValues[1], description, inSection)
  }
  return tools
}
