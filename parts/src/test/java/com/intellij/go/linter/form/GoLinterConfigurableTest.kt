package com.intellij.go.linter.form

import com.intellij.go.linter.GoLinterExecutableService
import com.intellij.go.linter.GoLinterSettings
import com.intellij.go.linter.standInLinter
import com.intellij.openapi.components.service
import com.intellij.openapi.options.Configurable
import com.intellij.openapi.options.ShowSettingsUtil
import com.intellij.openapi.project.Project
import com.intellij.ui.ComboboxWithBrowseButton
import host.Host
import host.HostSettings
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.awt.Container
import java.nio.file.Files
import java.nio.file.Path
import javax.swing.SwingUtilities

// The settings page lists the linters and formatters that the chosen binary reports and keeps the ones checked.
class GoLinterConfigurableTest {
  private fun all(root: Container): List<java.awt.Component> =
    root.components.flatMap { listOf(it) + ((it as? Container)?.let(::all) ?: emptyList()) }

  private fun open(project: Project): Pair<Configurable, Container> {
    val page = (ShowSettingsUtil.getInstance() as HostSettings).pages(project).single { it.displayName == "golangci-lint" }
    lateinit var opened: Pair<Configurable, Container>
    SwingUtilities.invokeAndWait {
      val configurable = page.create()
      val component = configurable.createComponent() as Container
      configurable.reset()
      opened = configurable to component
    }
    Host.awaitIdle()
    return opened
  }

  private fun tables(component: Container) = all(component).filterIsInstance<LinterTable>()

  private fun LinterTable.enabledByDefault() = allLinters.filter { it.defaultEnabled }.map { it.name }.toSet()

  @BeforeEach
  fun forgetBinaries() {
    service<GoLinterList>().state.lintersMap.clear()
  }

  @Test
  fun `a binary chosen from the page fills the linter and formatter tables, and apply keeps the checked ones`(@TempDir dir: Path) {
    val project = Host.openProject(dir)
    val (configurable, component) = open(project)
    assertTrue(tables(component).single().allLinters.isEmpty(), "no binary chosen yet")

    // "Select Local..." of the executable's button, then the stand-in in the file chooser
    Host.answers.addLast("0")
    Host.answers.addLast(standInLinter().toString())
    SwingUtilities.invokeAndWait { all(component).filterIsInstance<ComboboxWithBrowseButton>().single().button.doClick() }
    Host.awaitIdle()

    assertEquals(listOf(VersionedLinter(standInLinter(), "2.1.6")), service<GoLinterList>().linters)
    val (linters, formatters) = tables(component)
    assertEquals(setOf("errcheck", "govet", "ineffassign", "staticcheck", "unused"), linters.getEnabledLinters())
    assertEquals(linters.enabledByDefault(), linters.getEnabledLinters())
    assertEquals(9, linters.allLinters.size)
    assertEquals(listOf("gofmt", "gofumpt", "goimports"), formatters.allLinters.map { it.name })
    assertEquals(setOf("gofmt"), formatters.getEnabledLinters(), "the saved formatters are checked")

    SwingUtilities.invokeAndWait {
      assertTrue(configurable.isModified, "another executable")
      linters.model.setValueAt(false, linters.allLinters.indexOfFirst { it.name == "errcheck" }, 0)
      formatters.model.setValueAt(true, 2, 0)
      configurable.apply()
      assertFalse(configurable.isModified)
    }
    val settings = GoLinterSettings.getInstance(project)
    assertEquals(standInLinter(), project.service<GoLinterExecutableService>().path)
    assertTrue(settings.linterSelected, "the checked linters differ from the defaults")
    assertEquals(setOf("govet", "ineffassign", "staticcheck", "unused"), settings.enabledLinters.toSet())
    assertEquals(setOf("gofmt", "goimports"), settings.enabledFormatters.toSet())
    SwingUtilities.invokeAndWait { configurable.disposeUIResources() }
  }

  @Test
  fun `a v1 config falls back to an installed v1 binary, else the page reports the mismatch`(@TempDir dir: Path) {
    val project = Host.openProject(dir)
    val v2 = standInLinter()
    service<GoLinterList>().add(v2, "2.1.6")
    project.service<GoLinterExecutableService>().path = v2
    val config = Files.writeString(dir.resolve(".golangci.yml"), "linters:\n  enable:\n    - misspell\n")
    GoLinterSettings.getInstance(project).apply {
      useCustomConfigFile = true
      customConfigFile = config
    }

    val shown = Host.shown.size
    val (first, component) = open(project)
    assertTrue(Host.shown.drop(shown).any { "cannot use a v1 configuration file" in it }, "no v1 binary to fall back to")
    assertTrue(tables(component).flatMap { it.allLinters }.isEmpty())
    SwingUtilities.invokeAndWait { first.disposeUIResources() }

    val v1 = standInLinter(dir.resolve("v1"), "1.64.8")
    service<GoLinterList>().add(v1, "1.64.8")
    val (second, again) = open(project)
    val linters = tables(again).single()
    assertEquals(setOf("errcheck", "govet", "ineffassign", "staticcheck", "unused", "misspell"), linters.getEnabledLinters(),
                 "the v1 binary lists what the config enables")
    SwingUtilities.invokeAndWait {
      assertTrue(second.isModified, "the executable was switched to the v1 binary")
      second.apply()
    }
    assertEquals(v1, project.service<GoLinterExecutableService>().path)
    SwingUtilities.invokeAndWait { second.disposeUIResources() }
  }
}
