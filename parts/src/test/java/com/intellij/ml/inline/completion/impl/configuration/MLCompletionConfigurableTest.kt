package com.intellij.ml.inline.completion.impl.configuration

import com.intellij.openapi.options.ShowSettingsUtil
import com.intellij.ui.components.JBCheckBox
import host.Host
import host.HostSettings
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.awt.Container
import java.nio.file.Path
import javax.swing.SwingUtilities

class MLCompletionConfigurableTest {
  @TempDir
  lateinit var dir: Path

  private fun Container.checkBoxes(): List<JBCheckBox> = components.flatMap { (if (it is JBCheckBox) listOf(it) else emptyList()) + ((it as? Container)?.checkBoxes() ?: emptyList()) }

  @Test
  fun `the settings page opens from Settings and applies the enable check box`() {
    val project = Host.openProject(dir)
    val page = (ShowSettingsUtil.getInstance() as HostSettings).pages(project).single { it.displayName == "Inline Completion" }
    val settings = MLCompletionSettings.getInstance()
    SwingUtilities.invokeAndWait {
      val configurable = page.create()
      val component = configurable.createComponent() as Container
      configurable.reset()
      assertFalse(configurable.isModified)
      val enable = component.checkBoxes().first()
      assertTrue(enable.isSelected)
      enable.isSelected = false
      assertTrue(configurable.isModified)
      configurable.apply()
      assertFalse(settings.isCompletionEnabled)
      settings.isCompletionEnabled = true
      configurable.disposeUIResources()
    }
  }
}
