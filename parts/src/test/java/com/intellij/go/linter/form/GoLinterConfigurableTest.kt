package com.intellij.go.linter.form

import com.intellij.go.linter.GoLinterExecutableService
import com.intellij.go.linter.GoLinterSettings
import com.intellij.go.linter.isInspectionEnabled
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
import javax.swing.JCheckBox
import javax.swing.SwingUtilities

// The settings page detects and keeps the chosen binary and its version; listing the binary's linters runs it with the
// Go SDK's environment, which is behind the Go plug-in's licence check, so the lists stop there.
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

  @BeforeEach
  fun forgetBinaries() {
    Host.application.service<GoLinterList>().state.lintersMap.clear()
  }

  private fun licenceStops(from: Int) = Host.shown.drop(from).any { "Failed to Discover Linters: This plug-in runs only in a licensed product" in it }

  @Test
  fun `a binary chosen from the page is detected and kept, and listing its linters stops at the Go plug-in's licence check`(@TempDir dir: Path) {
    val project = Host.openProject(dir)
    // with nothing chosen, the chooser would start at the PATH's binary, and PATH is the Go SDK's, behind the licence check
    val v1 = standInLinter(dir.resolve("v1"), "1.64.8")
    service<GoLinterList>().add(v1, "1.64.8")
    project.service<GoLinterExecutableService>().path = v1
    val (configurable, component) = open(project)

    // enable the inspection, then "Select Local..." of the executable's button and the stand-in in the file chooser
    val shown = Host.shown.size
    Host.answers.addLast("0")
    Host.answers.addLast(standInLinter().toString())
    SwingUtilities.invokeAndWait {
      all(component).filterIsInstance<JCheckBox>().first().doClick()
      all(component).filterIsInstance<ComboboxWithBrowseButton>().single().button.doClick()
    }
    Host.awaitIdle()

    val chosen = VersionedLinter(standInLinter(), "2.1.6")
    assertEquals(listOf(VersionedLinter(v1, "1.64.8"), chosen), service<GoLinterList>().linters, "the version the binary reports")
    assertTrue(Host.answers.isEmpty())
    assertTrue(licenceStops(shown), "the tables are filled with the Go SDK's environment, behind the licence check")
    assertTrue(tables(component).all { it.allLinters.isEmpty() })
    assertEquals(2, tables(component).size, "a v2 binary has a formatters tab")

    SwingUtilities.invokeAndWait {
      assertEquals(chosen, all(component).filterIsInstance<ComboboxWithBrowseButton>().single().comboBox.selectedItem)
      assertTrue(configurable.isModified)
      configurable.apply()
      assertFalse(configurable.isModified)
      configurable.disposeUIResources()
    }
    assertEquals(standInLinter(), project.service<GoLinterExecutableService>().path)
    assertTrue(project.isInspectionEnabled)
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
    assertEquals(1, tables(again).size, "the v1 binary took the v2 binary's place: no formatters tab")
    SwingUtilities.invokeAndWait {
      assertTrue(second.isModified, "the executable was switched to the v1 binary")
      second.apply()
    }
    assertEquals(v1, project.service<GoLinterExecutableService>().path)
    SwingUtilities.invokeAndWait { second.disposeUIResources() }
  }
}
