package com.intellij.go.linter.statistics

import com.intellij.go.linter.GoLinterExecutableService
import com.intellij.go.linter.GoLinterSettings
import com.intellij.go.linter.fmt.GoLinterFmtOnSaveSettings
import com.intellij.go.linter.isInspectionEnabled
import com.intellij.internal.statistic.service.fus.collectors.ProjectUsagesCollector
import com.intellij.openapi.components.service
import host.Host
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Files
import java.nio.file.Path

// The state collector reports what is set up; everything but the config file on disk needs an executable.
class GoLinterStateCollectorTest {
  private fun metrics(project: com.intellij.openapi.project.Project): Map<String, Any?> {
    val collector = Host.extensions<ProjectUsagesCollector>("com.intellij.statistics.projectUsagesCollector", project)
      .single { it is GoLinterStateCollector }
    return collector.getMetrics(project).associate { it.eventId to it.data.build().values.single() }
  }

  @Test
  fun `metrics follow the executable, the settings and the config file`(@TempDir dir: Path) {
    val project = Host.openProject(dir)
    Files.writeString(dir.resolve(".golangci.yml"), "version: \"2\"\n")
    project.isInspectionEnabled = true
    project.service<GoLinterFmtOnSaveSettings>().enabledOnSave = true
    GoLinterSettings.getInstance(project).apply {
      linterSelected = true
      useCustomConfigFile = true
      customConfigFile = dir.resolve(".golangci.yml")
    }
    val none = mapOf("linter.selected" to false, "config.file.selected" to true, "config.file.exists" to true,
                     "linting.enabled" to false, "formatting.enabled" to false)
    assertEquals(none, metrics(project))

    project.service<GoLinterExecutableService>().path = Path.of("/opt/lint/golangci-lint")
    assertEquals(none.mapValues { true }, metrics(project))
  }
}
