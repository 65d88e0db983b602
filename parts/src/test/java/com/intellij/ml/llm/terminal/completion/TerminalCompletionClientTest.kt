package com.intellij.ml.llm.terminal.completion

import com.intellij.ml.llm.completion.cloud.LlmServiceExtension
import com.intellij.ml.llm.completion.cloud.cloudSuggestionAt
import com.intellij.ui.JBAccountInfoService
import host.Host
import host.HostTerminal
import kotlinx.coroutines.runBlocking
import org.jetbrains.plugins.terminal.block.reworked.TerminalCommandBlock
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.extension.RegisterExtension
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Files
import java.nio.file.Path

class TerminalCompletionClientTest {
  @JvmField
  @RegisterExtension
  val llm = LlmServiceExtension()

  @Test
  fun `a terminal command line is completed from the commands before it`(@TempDir dir: Path) = runBlocking {
    JBAccountInfoService.getInstance().signIn("tester")
    Files.writeString(dir.resolve("build.gradle"), "")
    val project = Host.openProject(dir)
    val history = listOf(TerminalCommandBlock("git checkout main", "Switched to branch 'main'"), TerminalCommandBlock("ls", "build.gradle"))

    assertEquals("eckout main", cloudSuggestionAt(HostTerminal.openEditor(project, history, "git ch")))
    val (path, body) = llm.service.requests.last()
    assertEquals("/chat", path)
    assertTrue("build.gradle" in body && "started typing: \\ngit ch" in body, body)
  }
}
