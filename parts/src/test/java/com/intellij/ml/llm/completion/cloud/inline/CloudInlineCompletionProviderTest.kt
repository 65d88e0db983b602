package com.intellij.ml.llm.completion.cloud.inline

import com.intellij.codeInsight.inline.completion.InlineCompletionEvent
import com.intellij.ml.inline.completion.openEditor
import com.intellij.ml.llm.completion.cloud.LlmServiceExtension
import com.intellij.ml.llm.completion.cloud.cloudProvider
import com.intellij.ml.llm.completion.cloud.cloudSuggestionAt
import com.intellij.ui.JBAccountInfoService
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.extension.RegisterExtension
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Path

class CloudInlineCompletionProviderTest {
  @JvmField
  @RegisterExtension
  val llm = LlmServiceExtension()

  @Test
  fun `a signed-in request sends the text around the caret and shows the model's answer`(@TempDir dir: Path) = runBlocking {
    JBAccountInfoService.getInstance().signIn("tester")
    val editor = openEditor(dir, "greet.kt", "fun greet() {\n  println(\"hello world\")\n  println(\"hel<caret>\n}\n")

    assertEquals("lo world\")", cloudSuggestionAt(editor))
    val (path, body) = llm.service.requests.last { it.first.startsWith("/task/") }
    assertEquals("/task/code-complete/mellum/default", path)
    assertTrue("println(\\\"hel" in body && "\\n}\\n" in body, body)
  }

  @Test
  fun `signed out, the provider declines`(@TempDir dir: Path) {
    val editor = openEditor(dir, "greet.kt", "println(\"hel<caret>\n")
    assertFalse(cloudProvider().isEnabled(InlineCompletionEvent.DirectCall(editor)))
  }
}
