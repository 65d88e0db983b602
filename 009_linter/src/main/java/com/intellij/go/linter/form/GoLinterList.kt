/*
 * Finds out which version a golangci-lint executable reports and keeps an application-wide,
 * persisted record of executables and their versions. extractExecutableVersion runs the binary
 * with the version argument, and parseExecutableVersion reads the version from its output.
 * GoLinterList keeps path-to-version pairs in GoLinterListState, which is saved to
 * golinterList.xml.
 */
package com.intellij.go.linter.form

import com.intellij.go.linter.logger
import com.intellij.go.linter.model.RunProcessResult
import com.intellij.go.linter.platform.runProcess
import com.intellij.go.linter.platform.toRunningOSPath
import com.intellij.ide.trustedProjects.TrustedProjects
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.SimplePersistentStateComponent
import com.intellij.openapi.components.State
import com.intellij.openapi.components.Storage
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.io.toNioPathOrNull
import java.nio.file.Path

suspend fun extractExecutableVersion(project: Project, executablePath: Path): String? {
  // The binary is not run for untrusted projects; a null result means no version is known.
  if (!TrustedProjects.isProjectTrusted(project)) {
    logger.debug("Skipping version extraction for an untrusted project: ${project.name}")
    return null
  }

  val runningOSExecutablePath = executablePath.toRunningOSPath()

  val result: RunProcessResult = runProcess(project, runningOSExecutablePath, listOf("version"), null, emptyMap())
  if (result.returnCode != 0) {
    logger.warn("Failed to get golangci-lint version: ${result.stderr}")
    return null
  }

  return parseExecutableVersion(result.stdout)
}

fun parseExecutableVersion(stdout: String): String? {
  // For example, "golangci-lint has version v1.55.2-custom built" gives "1.55.2-custom": a leading
  // v is dropped, and a hyphen suffix is kept up to the next whitespace.
  val versionPattern = """golangci-lint has version v?(?<version>\d+\.\d+\.\d+(?<customized>-\S+)?)""".toRegex()
  return versionPattern.find(stdout)?.groups?.get("version")?.value ?: run {
    logger.warn("Failed to parse golangci-lint version: $stdout")
    return null
  }
}

/** The golangci-lint executables known on this machine, each with the version it reported when added. */
@Service(Service.Level.APP)
@State(name = "GoLinterList", storages = [Storage("golinterList.xml")])
class GoLinterList : SimplePersistentStateComponent<GoLinterListState>(GoLinterListState()) {
  /**
   * Rebuilt from the state map on every access; a stored string that cannot become a Path yields a
   * null path.
   */
  val linters: List<VersionedLinter>
    get() = state.lintersMap.map { (path, version) -> VersionedLinter(path.toNioPathOrNull(), version) }

  fun findByPath(path: Path?): VersionedLinter? {
    if (path == null) return null
    return linters.firstOrNull { it.path == path }
  }

  fun add(path: Path, version: String) {
    // Adding an existing path replaces its version; the modification count marks the state for
    // saving.
    state.lintersMap[path.toString()] = version
    state.incrementModificationCount()
  }
}
