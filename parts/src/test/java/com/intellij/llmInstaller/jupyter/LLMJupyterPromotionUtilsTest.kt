package com.intellij.llmInstaller.jupyter

import com.intellij.ide.plugins.PluginEnabler
import com.intellij.ide.util.PropertiesComponent
import com.intellij.llmInstaller.api.AiPluginCoreConstants
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.ActionPlaces
import com.intellij.openapi.actionSystem.ActionUiKind
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.project.Project
import host.Host
import org.junit.jupiter.api.AfterAll
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.BeforeAll
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.TestInstance
import java.nio.file.Files
import java.nio.file.Path

// The AI Assistant promotion in the notebook menu: the fifth of installations it targets, the Enterprise check done in
// the background, its two weeks, and the click that opens the AI hub. The host loads this part under the assistant's
// id, so the assistant is disabled here (the promotion is for users without it).
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
class LLMJupyterPromotionUtilsTest {
  private val dir: Path = Files.createTempDirectory("jupyter-promo")
  private lateinit var project: Project
  private lateinit var event: AnActionEvent
  private val properties get() = PropertiesComponent.getInstance()
  private val keys = listOf("llm.jupyter.promotion.first.shown", "llm.jupyter.promotion.expired", "llm.jupyter.promote.button.clicked",
                            "llm.jupyter.promotion.aia.plugin.installed", "llm.jupyter.promote.first.show.timestamp")

  @BeforeAll
  fun start() {
    project = Host.openProject(dir)
    PluginEnabler.getInstance().disableById(setOf(AiPluginCoreConstants.LLM_PLUGIN_ID))
    val action = ActionManager.getInstance().getAction("AIHubPopupAction")
    val context = DataContext { if (it == CommonDataKeys.PROJECT.name) project else null }
    event = AnActionEvent.createEvent(action, context, null, ActionPlaces.MAIN_MENU, ActionUiKind.NONE, null)
  }

  @AfterAll
  fun stop() {
    PluginEnabler.getInstance().enableById(setOf(AiPluginCoreConstants.LLM_PLUGIN_ID))
    System.clearProperty("idea.installation.id")
    dir.toFile().deleteRecursively()
  }

  @BeforeEach
  fun reset() {
    keys.forEach(properties::unsetValue)
    LLMJupyterPromotionUtils.isEnterpriseUser = false
  }

  private fun enabledFor(installationId: String): Boolean {
    System.setProperty("idea.installation.id", installationId)
    return LLMJupyterPromotionUtils.checkIsPromotionEnabled(event)
  }

  @Test
  fun `only installations whose id falls in the first fifth of the buckets are targeted`() {
    assertFalse(enabledFor("x")) // bucket 20
    assertEquals(0L, properties.getLong("llm.jupyter.promote.first.show.timestamp", 0))
    assertTrue(enabledFor("w")) // bucket 19
    assertTrue(properties.getLong("llm.jupyter.promote.first.show.timestamp", 0) > 0)
    assertTrue(enabledFor("d")) // bucket 0, within the two weeks of the first show
  }

  @Test
  fun `the Enterprise status is worked out in the background before the first show`() {
    LLMJupyterPromotionUtils.isEnterpriseUser = null
    assertFalse(enabledFor("s"))
    val deadline = System.currentTimeMillis() + 10_000
    while (LLMJupyterPromotionUtils.isEnterpriseUser == null && System.currentTimeMillis() < deadline) Thread.sleep(20)
    assertEquals(false, LLMJupyterPromotionUtils.isEnterpriseUser) // no organisation manages the launcher's IDE
    assertTrue(enabledFor("s"))
    LLMJupyterPromotionUtils.isEnterpriseUser = true
    keys.forEach(properties::unsetValue)
    assertFalse(enabledFor("s"))
  }

  @Test
  fun `the promotion expires two weeks after its first show, and for good`() {
    properties.setValue("llm.jupyter.promotion.first.shown", true)
    properties.setValue("llm.jupyter.promote.first.show.timestamp", (System.currentTimeMillis() - 15L * 24 * 3600 * 1000).toString())
    assertFalse(enabledFor("s"))
    assertTrue(properties.getBoolean("llm.jupyter.promotion.expired", false))
    properties.setValue("llm.jupyter.promote.first.show.timestamp", System.currentTimeMillis().toString())
    assertFalse(enabledFor("s"))
  }

  @Test
  fun `a click opens the AI hub, which offers to enable the assistant, and ends the promotion`() {
    System.setProperty("idea.installation.id", "s")
    val before = Host.shown.size
    assertTrue(LLMJupyterPromotionUtils.openPromotionIfNecessary(event))
    val popup = Host.shown.drop(before).single { it.startsWith("popup:") }
    assertTrue("[Enable AI Assistant]" in popup, popup)
    assertFalse(LLMJupyterPromotionUtils.checkIsPromotionEnabled(event))
    assertFalse(LLMJupyterPromotionUtils.openPromotionIfNecessary(event))
  }
}
