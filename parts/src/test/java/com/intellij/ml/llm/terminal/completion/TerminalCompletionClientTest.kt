package com.intellij.ml.llm.terminal.completion

import com.intellij.codeInsight.inline.completion.InlineCompletionEvent
import com.intellij.codeInsight.inline.completion.InlineCompletionProvider
import com.intellij.ml.llm.completion.cloud.inline.CloudInlineCompletionProvider
import com.intellij.ml.llm.core.clients.AiaLlmProviderClient
import com.intellij.openapi.util.registry.Registry
import com.intellij.ui.JBAccountInfoService
import host.Host
import host.HostTerminal
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.jetbrains.plugins.terminal.block.reworked.TerminalCommandBlock
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import standin.LlmServiceStandIn
import java.nio.file.Files
import java.nio.file.Path

class TerminalCompletionClientTest {
  private lateinit var service: LlmServiceStandIn

  @BeforeEach
  fun startService() {
    System.setProperty("idea.is.unit.test", "true")
    service = LlmServiceStandIn.start()
    Registry.get(AiaLlmProviderClient.SERVICE_URL_KEY).setValue(service.url)
    JBAccountInfoService.getInstance().signIn("tester")
  }

  @AfterEach
  fun stopService() {
    JBAccountInfoService.getInstance().signOut()
    Registry.get(AiaLlmProviderClient.SERVICE_URL_KEY).resetToDefault()
    service.close()
    System.clearProperty("idea.is.unit.test")
  }

  @Test
  fun `a terminal command line is completed from the commands before it`(@TempDir dir: Path) = runBlocking {
    Files.writeString(dir.resolve("build.gradle"), "")
    val project = Host.openProject(dir)
    val history = listOf(TerminalCommandBlock("git checkout main", "Switched to branch 'main'"), TerminalCommandBlock("ls", "build.gradle"))
    val editor = HostTerminal.openEditor(project, history, "git ch")
    val event = InlineCompletionEvent.DirectCall(editor)
    val provider = InlineCompletionProvider.extensions().first { it is CloudInlineCompletionProvider }
    withTimeout(10_000) { while (!provider.isEnabled(event)) delay(20) }

    val text = provider.getSuggestion(event.toRequest()!!).getVariants().single().elements.toList().joinToString("") { it.text }

    assertEquals("eckout main", text)
    val (path, body) = service.requests.last()
    assertEquals("/chat", path)
    assertTrue("build.gradle" in body && "started typing: \\ngit ch" in body, body)
  }
}
