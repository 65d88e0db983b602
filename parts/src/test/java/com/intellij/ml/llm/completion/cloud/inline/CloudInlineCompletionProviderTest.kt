package com.intellij.ml.llm.completion.cloud.inline

import com.intellij.codeInsight.inline.completion.InlineCompletionEvent
import com.intellij.codeInsight.inline.completion.InlineCompletionProvider
import com.intellij.ml.inline.completion.openEditor
import com.intellij.ml.llm.core.clients.AiaLlmProviderClient
import com.intellij.openapi.util.registry.Registry
import com.intellij.ui.JBAccountInfoService
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import standin.LlmServiceStandIn
import java.nio.file.Path

class CloudInlineCompletionProviderTest {
  private lateinit var service: LlmServiceStandIn

  @BeforeEach
  fun startService() {
    System.setProperty("idea.is.unit.test", "true")
    service = LlmServiceStandIn.start()
    Registry.get(AiaLlmProviderClient.SERVICE_URL_KEY).setValue(service.url)
  }

  @AfterEach
  fun stopService() {
    JBAccountInfoService.getInstance().signOut()
    Registry.get(AiaLlmProviderClient.SERVICE_URL_KEY).resetToDefault()
    service.close()
    System.clearProperty("idea.is.unit.test")
  }

  private fun provider(): InlineCompletionProvider =
    InlineCompletionProvider.extensions().first { it is CloudInlineCompletionProvider }

  @Test
  fun `a signed-in request sends the text around the caret and shows the model's answer`(@TempDir dir: Path) = runBlocking {
    JBAccountInfoService.getInstance().signIn("tester")
    val editor = openEditor(dir, "greet.kt", "fun greet() {\n  println(\"hello world\")\n  println(\"hel<caret>\n}\n")
    val event = InlineCompletionEvent.DirectCall(editor)
    // The completion mode follows the account asynchronously.
    withTimeout(10_000) { while (!provider().isEnabled(event)) delay(20) }

    val suggestion = provider().getSuggestion(event.toRequest()!!)
    val elements = suggestion.getVariants().single().elements.toList()
    val text = elements.joinToString("") { it.text }

    assertEquals("lo world\")", text)
    val (path, body) = service.requests.last { it.first.startsWith("/task/") }
    assertEquals("/task/code-complete/mellum/default", path)
    assertTrue("println(\\\"hel" in body && "\\n}\\n" in body, body)
  }

  @Test
  fun `signed out, the provider declines`(@TempDir dir: Path) {
    val editor = openEditor(dir, "greet.kt", "println(\"hel<caret>\n")
    assertFalse(provider().isEnabled(InlineCompletionEvent.DirectCall(editor)))
  }
}
