package com.intellij.ml.llm.xdebugger.completion

import com.intellij.codeInsight.inline.completion.InlineCompletionEvent
import com.intellij.ml.llm.completion.cloud.LlmServiceExtension
import com.intellij.ml.llm.completion.cloud.cloudProvider
import com.intellij.ml.llm.completion.cloud.cloudSuggestionAt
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
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.extension.RegisterExtension
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Files
import java.nio.file.Path

class XDebuggerClientTest {
  @JvmField
  @RegisterExtension
  val llm = LlmServiceExtension()

  @Test
  fun `an expression typed while suspended is completed from the code and the frame's variables`(@TempDir dir: Path) = runBlocking {
    JBAccountInfoService.getInstance().signIn("tester")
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

    assertEquals("me", cloudSuggestionAt(HostDebugger.openExpressionEditor(project, file, "user.na")))
    val (path, body) = llm.service.requests.last()
    assertEquals("/chat", path)
    assertTrue("Currently visible variables:\\nuser\\n" in body && "→  println(user.name)" in body, body)
  }

  @Test
  fun `paused in a file outside the project, completion gives nothing instead of failing`(@TempDir dir: Path) = runBlocking {
    JBAccountInfoService.getInstance().signIn("tester")
    val source = Files.writeString(Files.createTempFile("lib", ".kt"), "fun lib() {\n  println(1)\n}\n")
    val project = Host.openProject(dir)
    val file = LocalFileSystem.getInstance().findFileByNioFile(source)!!
    HostDebugger.suspendAt(project, file, 1)
    val event = InlineCompletionEvent.DirectCall(HostDebugger.openExpressionEditor(project, file, "pri"))
    withTimeout(10_000) { while (!cloudProvider().isEnabled(event)) delay(20) }
    assertTrue(cloudProvider().getSuggestion(event.toRequest()!!).getVariants().all { it.elements.toList().isEmpty() })
  }
}
