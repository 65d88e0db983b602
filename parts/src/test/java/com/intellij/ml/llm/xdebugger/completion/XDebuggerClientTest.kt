package com.intellij.ml.llm.xdebugger.completion

import com.intellij.codeInsight.inline.completion.InlineCompletionEvent
import com.intellij.codeInsight.inline.completion.InlineCompletionProvider
import com.intellij.ml.llm.completion.cloud.inline.CloudInlineCompletionProvider
import com.intellij.ml.llm.core.clients.AiaLlmProviderClient
import com.intellij.openapi.util.registry.Registry
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.ui.JBAccountInfoService
import com.intellij.xdebugger.XSourcePosition
import com.intellij.xdebugger.frame.XCompositeNode
import com.intellij.xdebugger.frame.XStackFrame
import com.intellij.xdebugger.frame.XValue
import com.intellij.xdebugger.frame.XValueChildrenList
import host.Host
import host.HostDebugger
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import standin.LlmServiceStandIn
import java.nio.file.Files
import java.nio.file.Path

class XDebuggerClientTest {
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
  fun `an expression typed while suspended is completed from the code and the frame's variables`(@TempDir dir: Path) = runBlocking {
    val source = dir.resolve("main.kt")
    Files.writeString(source, "fun main() {\n  val user = User(\"ann\")\n  println(user.name)\n}\n")
    val project = Host.openProject(dir)
    val file = LocalFileSystem.getInstance().findFileByNioFile(source)!!
    HostDebugger.suspendAt(project, file, 2) { position ->
      object : XStackFrame() {
        override fun getSourcePosition(): XSourcePosition = position
        override fun computeChildren(node: XCompositeNode) {
          node.addChildren(XValueChildrenList().apply { add("user", object : XValue() {}) }, true)
        }
      }
    }
    val editor = HostDebugger.openExpressionEditor(project, file, "user.na")
    val event = InlineCompletionEvent.DirectCall(editor)
    val provider = InlineCompletionProvider.extensions().first { it is CloudInlineCompletionProvider }
    withTimeout(10_000) { while (!provider.isEnabled(event)) delay(20) }

    val text = provider.getSuggestion(event.toRequest()!!).getVariants().single().elements.toList().joinToString("") { it.text }

    assertEquals("me", text)
    val (path, body) = service.requests.last()
    assertEquals("/chat", path)
    assertTrue("Currently visible variables:\\nuser\\n" in body && "→  println(user.name)" in body, body)
  }
}
