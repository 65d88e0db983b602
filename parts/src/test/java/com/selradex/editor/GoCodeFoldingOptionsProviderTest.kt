package com.selradex.editor

import com.intellij.application.options.editor.CodeFoldingOptionsProvider
import com.intellij.openapi.extensions.ExtensionPointName
import host.Host
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.awt.Container
import java.nio.file.Path
import javax.swing.JCheckBox
import javax.swing.SwingUtilities

class GoCodeFoldingOptionsProviderTest {
  @TempDir
  lateinit var dir: Path

  private fun boxes(c: Container): List<JCheckBox> =
    c.components.flatMap { if (it is JCheckBox) listOf(it) else if (it is Container) boxes(it) else emptyList() }

  @Test
  fun `the Go section of the folding page sets what the folding builder reads`() {
    Host.openProject(dir)
    val page = ExtensionPointName<CodeFoldingOptionsProvider>("com.intellij.codeFoldingOptionsProvider").extensionList
      .single { it is GoCodeFoldingOptionsProvider }
    val settings = GoFoldingSettings.getInstance()
    SwingUtilities.invokeAndWait {
      val box = boxes(page.createComponent() as Container).single { it.text == "Format strings" }
      assertTrue(box.isSelected)
      box.isSelected = false
      assertTrue(page.isModified)
      page.apply()
    }
    try {
      assertFalse(settings.isFmtStrings)
      assertTrue(settings.isOneLineCaseClauses)
    }
    finally {
      settings.isFmtStrings = true
    }
  }
}
