package com.intellij.go.linter

import com.intellij.ide.util.PropertiesComponent
import com.intellij.openapi.components.service
import com.intellij.openapi.startup.ProjectActivity
import host.Host
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Path

// The startup activity moves the legacy executable path to the executable service, once per project.
class GoLinterSettingsTrackerTest {
  private val mark = "RunOnceActivity.GoLinterPluginStorageMigration"

  @Test
  fun `the legacy executable path moves once, and a path already set wins`(@TempDir dir: Path) {
    val project = Host.openProject(dir)
    // a post-startup activity may also be an older StartupActivity (the Go plugin's are), so pick before casting
    val tracker = Host.extensions<Any>("com.intellij.postStartupActivity", project).single { it is GoLinterSettingsTracker } as ProjectActivity
    val settings = GoLinterSettings.getInstance(project)
    val executable = project.service<GoLinterExecutableService>()
    fun start() = runBlocking { tracker.execute(project) }

    // the project's start already ran the migration (with nothing to move), so a later legacy value stays
    settings.goLinterExe = "/opt/lint/golangci-lint"
    start()
    assertNull(executable.path)
    assertEquals("/opt/lint/golangci-lint", settings.goLinterExe)

    PropertiesComponent.getInstance(project).unsetValue(mark)
    start()
    assertEquals(Path.of("/opt/lint/golangci-lint"), executable.path)
    assertNull(settings.goLinterExe)

    settings.goLinterExe = "/usr/bin/golangci-lint"
    PropertiesComponent.getInstance(project).unsetValue(mark)
    start()
    assertEquals(Path.of("/opt/lint/golangci-lint"), executable.path)
    assertEquals("/usr/bin/golangci-lint", settings.goLinterExe)
  }
}
