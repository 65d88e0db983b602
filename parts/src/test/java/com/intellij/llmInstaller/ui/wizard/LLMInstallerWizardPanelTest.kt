package com.intellij.llmInstaller.ui.wizard

import com.intellij.ide.plugins.PluginEnabler
import com.intellij.llmInstaller.UnifiedAIPluginsInstaller
import com.intellij.llmInstaller.api.AiPluginCoreConstants
import com.intellij.llmInstaller.isLLMPluginDisabled
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Disposer
import com.intellij.ui.components.DisclosureButton
import host.Host
import org.junit.jupiter.api.AfterAll
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.BeforeAll
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.TestInstance
import java.awt.Component
import java.awt.Container
import java.nio.file.Files
import java.nio.file.Path
import javax.swing.AbstractButton
import javax.swing.JEditorPane
import javax.swing.JLabel
import javax.swing.SwingUtilities
import javax.swing.text.JTextComponent

// The assistant's installation panel and its welcome guide, built headless for the stand-ins' audience: no licence
// (so access is still being checked), no organisation, the assistant's plug-in without content.
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
class LLMInstallerWizardPanelTest {
  private val dir: Path = Files.createTempDirectory("wizard-test")
  private lateinit var project: Project

  @BeforeAll
  fun start() {
    project = Host.openProject(dir)
  }

  @AfterAll
  fun stop() {
    dir.toFile().deleteRecursively()
  }

  @Test
  fun `the wizard offers the install, leads through the guide and installs`() {
    val wizard = onEdt { LLMInstallerWizardPanel(project) }
    try {
      val start = visibleTexts(wizard)
      assertTrue(start.containsAll(listOf("Install", "Checking your access to AI features\u2026", "What AI can do", "Generate code",
                                          "Write documentation", "Commit messages", "Ask about your code", "Explain runtime errors")), "$start")
      assertFalse(start.any { it.startsWith("Your organization has disabled") || it.contains("paid edition") }, "$start")

      click(wizard, "Write documentation")
      val feature = visibleTexts(wizard)
      assertTrue(feature.containsAll(listOf("Write documentation", "Previous", "Next: Commit messages", "Install AI Assistant")), "$feature")
      assertTrue(feature.any { it.contains("AI Actions | Write Documentation") && it.contains("AI Assistant adds the comment") }, "$feature")
      assertTrue(feature.any { it.contains("/WriteDocumentation.mp4") }, "the video page: $feature")
      assertFalse("Install" in feature)

      click(wizard, "Next: Commit messages")
      assertTrue(visibleTexts(wizard).containsAll(listOf("Commit messages", "Previous", "Next: Ask about your code")))

      click(wizard, "All features")
      val guide = visibleTexts(wizard)
      assertTrue(guide.containsAll(listOf("Discover features", "Must-haves", "Write code", "Automate routine", "Ask AI",
                                          "Get explanations and find bugs")), "$guide")
      assertFalse(guide.any { it == "Text to SQL" || it.startsWith("Agents of") }, "$guide")
      assertEquals(17, components(wizard).count { it is DisclosureButton && it.isShowingIn(wizard) })

      click(wizard, "Close")
      assertTrue("Install" in visibleTexts(wizard))
      click(wizard, "Install")
      waitFor { visibleTexts(wizard).containsAll(listOf("Restart IDE", "Installed")) }
      assertEquals(LLMInstallerWizardPanel.State.SUCCESS, wizard.state.value)
    }
    finally {
      Disposer.dispose(wizard)
      UnifiedAIPluginsInstaller.getInstance().resetAssistantInstallationState()
    }
  }

  @Test
  fun `the disabled panel enables the assistant's plug-in`() {
    PluginEnabler.getInstance().disableById(setOf(AiPluginCoreConstants.LLM_PLUGIN_ID))
    val panel = onEdt { LLMInstallerPluginDisabledPanel(project) }
    try {
      assertTrue(isLLMPluginDisabled)
      val texts = visibleTexts(panel)
      assertTrue(texts.containsAll(listOf("AI Assistant is disabled. Enable the plug-in to use it.", "Enable")), "$texts")
      click(panel, "Enable")
      assertFalse(isLLMPluginDisabled)
      assertFalse(Host.shown.any { it.contains("must be restarted") }, "an installed plug-in loads without a restart")
    }
    finally {
      Disposer.dispose(panel)
    }
  }

  private fun <T> onEdt(task: () -> T): T {
    var result: T? = null
    SwingUtilities.invokeAndWait { result = task() }
    @Suppress("UNCHECKED_CAST")
    return result as T
  }

  private fun components(root: Component): Sequence<Component> =
    sequenceOf(root) + ((root as? Container)?.components?.asSequence()?.flatMap { components(it) } ?: emptySequence())

  private fun Component.isShowingIn(root: Component): Boolean =
    generateSequence(this) { if (it === root) null else it.parent }.all { it.isVisible }

  /** The texts the panel shows (after its pending updates): labels, buttons, text and HTML panes. */
  private fun visibleTexts(root: Component): List<String> {
    SwingUtilities.invokeAndWait {}
    return onEdt {
      components(root).filter { it.isShowingIn(root) }.mapNotNull {
        when (it) {
          is JLabel -> it.text
          is AbstractButton -> it.text
          is JEditorPane -> it.document.getText(0, it.document.length).trim()
          is JTextComponent -> it.text
          else -> null
        }
      }.filter { it.isNotBlank() }.toList()
    }
  }

  private fun click(root: Component, text: String) {
    onEdt { components(root).filterIsInstance<AbstractButton>().first { it.text == text && it.isShowingIn(root) }.doClick() }
    SwingUtilities.invokeAndWait {}
  }

  private fun waitFor(condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 20_000
    while (!condition()) {
      assertTrue(System.currentTimeMillis() < deadline, "timed out")
      Thread.sleep(50)
    }
  }
}
