package com.selradex.configuration

import com.intellij.openapi.options.ShowSettingsUtil
import com.selradex.project.GoApplicationLibrariesService
import com.intellij.openapi.vfs.VfsUtilCore
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Files
import java.nio.file.Path

/** The GOPATH and Go Modules pages the descriptor registers open through the host's settings and apply what is set. */
class GoSettingsPagesTest {
  @TempDir
  lateinit var dir: Path

  @Test
  fun `the GOPATH page adds a chosen folder to the global GOPATH and the Go Modules page opens`() {
    val project = host.Host.openProject(dir)
    val gopath = Files.createDirectories(dir.resolve("gopath"))
    host.Host.answers.addLast("OK")
    ShowSettingsUtil.getInstance().showSettingsDialog(project, "GOPATH")
    assertTrue(host.Host.shown.any { it.startsWith("settings page 'GOPATH' opened") }, host.Host.shown.toString())

    // A page made by the provider: the first group (the global GOPATH) takes a folder through its add button.
    val configurable = GoLibrariesConfigurableProvider(project).createConfigurable()
    val component = configurable.createComponent()!!
    configurable.reset()
    host.Host.answers.addLast(gopath.toString())
    val addButton = findButton(component, "+")
    addButton.doClick()
    assertTrue(configurable.isModified)
    configurable.apply()
    // The roots change runs later on the event thread.
    val deadline = System.currentTimeMillis() + 10_000
    while (GoApplicationLibrariesService.getInstance().libraryRootUrls.isEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(20)
    assertEquals(listOf(VfsUtilCore.pathToUrl(gopath.toString())), GoApplicationLibrariesService.getInstance().libraryRootUrls.toList())

    host.Host.answers.addLast("Cancel")
    ShowSettingsUtil.getInstance().showSettingsDialog(project, "Go Modules")
    assertTrue(host.Host.shown.any { it.startsWith("settings page 'Go Modules' opened") }, host.Host.shown.toString())
  }

  @Test
  fun `the Go page writes its boxes and choices to the code insight settings on apply`() {
    host.Host.openProject(dir)
    val settings = com.selradex.codeInsight.GoCodeInsightSettings.getInstance()
    val configurable = GoRootConfigurable()
    val component = configurable.createComponent()!!
    configurable.reset()
    val box = find(component) { it is javax.swing.JCheckBox && it.text.startsWith("Ask for confirmation before sharing") } as javax.swing.JCheckBox
    assertEquals(settings.isAskConfirmationForShareInPlayground, box.isSelected)
    val renameTag = find(component) { it is javax.swing.JRadioButton && it.text == "Rename the tag" } as javax.swing.JRadioButton
    val before = settings.isAskConfirmationForShareInPlayground
    try {
      box.doClick()
      renameTag.doClick()
      assertTrue(configurable.isModified)
      configurable.apply()
      assertEquals(!before, settings.isAskConfirmationForShareInPlayground)
      assertEquals(com.intellij.util.ThreeState.YES, settings.tagRenaming)
    }
    finally {
      settings.isAskConfirmationForShareInPlayground = before
      settings.tagRenaming = com.intellij.util.ThreeState.UNSURE
    }
  }

  private fun find(component: java.awt.Component, test: (java.awt.Component) -> Boolean): java.awt.Component {
    if (test(component)) return component
    if (component is java.awt.Container) {
      for (child in component.components) runCatching { return find(child, test) }
    }
    throw NoSuchElementException()
  }

  private fun findButton(component: java.awt.Component, text: String): javax.swing.JButton {
    if (component is javax.swing.JButton && component.text == text) return component
    if (component is java.awt.Container) {
      for (child in component.components) runCatching { return findButton(child, text) }
    }
    throw NoSuchElementException(text)
  }
}
