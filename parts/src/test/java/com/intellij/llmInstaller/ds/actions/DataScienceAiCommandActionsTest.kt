package com.intellij.llmInstaller.ds.actions

import host.Host
import host.Launcher
import org.junit.jupiter.api.AfterAll
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.TestInstance
import java.nio.file.Files
import java.nio.file.Path

// The data-science AI commands of the Data Wrangler table and of a visualization cell. Without the data-science IDE's
// AI manager they open the AI hub; the host loads this part under the assistant's id with no content extension, so
// the hub offers to update an incompatible assistant.
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
class DataScienceAiCommandActionsTest {
  private val dir: Path = Files.createTempDirectory("ds-commands")
  private val project = Host.openProject(dir)

  @AfterAll
  fun stop() {
    System.clearProperty("idea.platform.prefix")
    dir.toFile().deleteRecursively()
  }

  private fun shownBy(action: String, popup: Boolean = true): List<String> {
    val before = Host.shown.size
    assertTrue(Launcher.perform(project, action))
    val deadline = System.currentTimeMillis() + 10_000
    while (popup && Host.shown.drop(before).none { it.startsWith("popup:") } && System.currentTimeMillis() < deadline) Thread.sleep(20)
    return Host.shown.drop(before)
  }

  @Test
  fun `the visualization cell's AI link opens the AI hub`() {
    val shown = shownBy("DataSpell.VisualizationCellAiLink")
    assertTrue("visualization cell: 'Explore with AI'" in shown, shown.toString())
    assertTrue(shown.any { it.startsWith("popup:") && "[Update AI Assistant]" in it }, shown.toString())
  }

  @Test
  fun `the Data Wrangler's AI command is offered only in the data-science IDE, where it opens the AI hub`() {
    System.clearProperty("idea.platform.prefix")
    assertTrue("data wrangler: 'Transform with AI' is not available" in shownBy("DataWrangler.Commands", popup = false))
    System.setProperty("idea.platform.prefix", "DataSpell")
    val shown = shownBy("DataWrangler.Commands")
    assertTrue(shown.any { it.startsWith("popup:") && "[Update AI Assistant]" in it }, shown.toString())
  }
}
