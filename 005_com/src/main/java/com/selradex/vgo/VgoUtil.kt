/*
 * Resolves environment variables for Go tooling and reads and rewrites the Go env file.
 * getVariableFromEnvironment checks the project's VgoProjectSettings first, then
 * getVariableFromSystemEnvironment tries the process environment and finally the Go env file,
 * whose location comes from getGoEnvPath. The dialog helper reads that file on the IO dispatcher,
 * edits it on the EDT, and writes it back only when the user confirms. The remaining helpers
 * decide whether the GOPROXY patch for mainland China applies, and switch off module integration
 * for a project.
 */
package com.selradex.vgo

import com.selradex.project.GoProjectLibrariesService
import com.selradex.vgo.configuration.VgoEnvironmentVariable
import com.selradex.vgo.configuration.VgoProjectSettings
import com.intellij.ide.Region
import com.intellij.ide.RegionSettings
import com.intellij.openapi.application.EDT
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.options.advanced.AdvancedSettings
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.SystemInfoRt
import com.intellij.openapi.util.io.FileUtil
import com.intellij.util.EnvironmentUtil
import com.intellij.util.SystemProperties
import com.intellij.util.asSafely
import com.intellij.util.io.createParentDirectories
import java.nio.file.Files
import java.nio.file.Paths
import java.nio.file.StandardOpenOption
import java.util.Locale
import java.util.Properties
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private val LOG = Logger.getInstance(VgoUtil::class.java)

/**
 * A value in project settings wins over every other source; a null project goes straight to the
 * system lookup.
 */
fun getVariableFromEnvironment(project: Project?, name: String): EnvironmentVariable? {
  if (project != null) {
    val env = VgoProjectSettings.getInstance(project).environment
    val value = env[name]
    if (value != null) {
      LOG.info("Using environment variable '$name' from project settings: $value")
      return EnvironmentVariable(name, value, EnvironmentVariableSource.PROJECT)
    }
  }

  return getVariableFromSystemEnvironment(name)
}

fun getVariableFromSystemEnvironment(name: String): EnvironmentVariable? {
  val value = EnvironmentUtil.getValue(name)
  if (value != null) {
    LOG.info("Using environment variable '$name' from system environment: $value")
    return EnvironmentVariable(name, value, EnvironmentVariableSource.SYSTEM)
  }

  // Reached only when the process environment lacks the name; if the env file does not exist, the
  // result is null.
  val props = readGoEnv()
  val goValue = props?.get(name)
  if (goValue != null) {
    LOG.info("Using environment variable '$name' from Go environment file '${getGoEnvPath()}': $goValue")
    return EnvironmentVariable(name, goValue, EnvironmentVariableSource.GO_ENVIRONMENT)
  }

  return null
}

fun readGoEnv(): Map<String, String>? {
  val goConfig = Paths.get(getGoEnvPath())

  if (!Files.exists(goConfig)) {
    return null
  }

  val props = Properties()
  // Properties parses key=value lines, so the lines written by writeGoEnv can be read back here;
  // use closes the reader.
  Files.newInputStream(goConfig).bufferedReader().use { props.load(it) }
  return props.toMap().asSafely<Map<String, String>>()
}

fun writeGoEnvVariable(name: String, value: String) {
  // Read-modify-write keeps the other entries and replaces an existing key of the same name; with
  // no file yet, the new file holds just this one entry.
  val map = (readGoEnv()?.toMutableMap() ?: mutableMapOf())
  map[name] = value

  writeGoEnv(map)
}

fun writeGoEnv(envs: Map<String, String>) {
  val goConfig = Paths.get(getGoEnvPath())
  goConfig.createParentDirectories()
  // TRUNCATE_EXISTING replaces the whole file, so callers must pass every entry they want kept.
  Files.newOutputStream(goConfig, StandardOpenOption.CREATE, StandardOpenOption.TRUNCATE_EXISTING).bufferedWriter().use {
    envs.forEach { (k, v) ->
      it.write("$k=$v")
      it.newLine()
    }

    it.flush()
  }
}

@Suppress("SpellCheckingInspection")
fun getGoEnvPath(): String {
  // When GOENV is set, it overrides the platform defaults below.
  System.getenv("GOENV")?.let {
    return it
  }

  return when {
    SystemInfoRt.isMac -> FileUtil.join(SystemProperties.getUserHome(), "Library", "Application Support", "go", "env")
    SystemInfoRt.isWindows -> FileUtil.join(System.getenv("APPDATA"), "go", "env")
    // Example: with XDG_CONFIG_HOME=/cfg the path is /cfg/go/env; without it, the path is the home
    // directory plus .config/go/env.
    SystemInfoRt.isUnix -> {
      System.getenv("XDG_CONFIG_HOME")?.let { return FileUtil.join(it, "go", "env") }
      FileUtil.join(SystemProperties.getUserHome(), ".config", "go", "env")
    }
    else -> ""
  }
}

@Suppress("SpellCheckingInspection")
fun needToPatchGoProxyInChina(project: Project): Boolean {
  val autoSwitchEnabled = AdvancedSettings.getBoolean("go.automatic.goproxy.switch")
  if (!autoSwitchEnabled) {
    return false
  }

  val vgoProjectSettings = VgoProjectSettings.getInstance(project)
  if (!vgoProjectSettings.isIntegrationEnabled) {
    return false
  }

  // Any source counts, including the Go env file, so a GOPROXY the user has set is never
  // overridden.
  val systemGoProxy = getVariableFromEnvironment(project, VgoEnvironmentVariable.GOPROXY.name)
  if (systemGoProxy != null) {
    return false
  }

  return isMainlandChinaRegion()
}

fun isMainlandChinaRegion(): Boolean {
  return when (RegionSettings.getRegion()) {
    Region.CHINA -> true
    // No region chosen: fall back to the default locale's country
    Region.NOT_SET -> Locale.CHINA.country == Locale.getDefault().country
    else -> false
  }
}

suspend fun showGoEnvEditorDialog(project: Project): Boolean {
  val currentEnv = withContext(Dispatchers.IO) { readGoEnv()?.toMutableMap() ?: mutableMapOf<String, String>() }
  val (dialog, done) = withContext(Dispatchers.EDT) {
    val dialog = EditSystemGoEnvDialog(project, currentEnv)
    val done = dialog.showAndGet()
    dialog to done
  }

  // A cancelled dialog leaves the file untouched; on confirm, the dialog's full map replaces the
  // file.
  if (done) {
    val envs = dialog.envs
    withContext(Dispatchers.IO) { writeGoEnv(envs) }
  }

  return done
}

/**
 * Sets the GOPATH indexing flag together with disabling integration, so the two settings change in
 * one call.
 */
fun Project.disableVgoIntegration(log: Logger, indexEntireGoPath: Boolean) {
  log.debug("Disable Go modules integration: set index entire GOPATH to: ", indexEntireGoPath)
  VgoProjectSettings.getInstance(this).isIntegrationEnabled = false
  val goLibrariesService = GoProjectLibrariesService.getInstance(this)
  goLibrariesService.isIndexEntireGopath = indexEntireGoPath
  log.debug("Disable Go modules integration: done")
}
