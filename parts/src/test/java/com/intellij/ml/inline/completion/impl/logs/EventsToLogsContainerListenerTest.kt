package com.intellij.ml.inline.completion.impl.logs

import com.intellij.codeInsight.inline.completion.logs.InlineCompletionLogsContainer
import com.intellij.ml.inline.completion.TestPipelineProvider
import com.intellij.ml.inline.completion.impl.RawMLCompletionProposal
import com.intellij.ml.inline.completion.openEditor
import com.intellij.ml.inline.completion.requestAt
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Path

class EventsToLogsContainerListenerTest {
  @TempDir
  lateinit var dir: Path

  @Test
  fun `a session's reports fill its logs container`() = runBlocking {
    val editor = openEditor(dir, "a.txt", "x = <caret>")
    val container = InlineCompletionLogsContainer.create(editor)
    val request = requestAt(editor)
    TestPipelineProvider(request).provide().run(listOf(RawMLCompletionProposal("foo(1)", 0.9), RawMLCompletionProposal("rm -rf /", 0.5)), request)
    val deadline = System.currentTimeMillis() + 5_000
    fun value(name: String) = container.logs.firstOrNull { it.field.name == name }?.data
    val names = listOf("generated_proposals", "after_raw_filters", "result_proposals", "local_filter_model_response")
    while (names.any { value(it) == null } && System.currentTimeMillis() < deadline) Thread.sleep(10)
    assertEquals(2, value("generated_proposals"))
    assertEquals(1, value("after_raw_filters"))
    assertEquals(1, value("result_proposals"))
    assertEquals(com.intellij.ml.inline.completion.impl.relevance.RelevanceModelResponse.Decision.DISABLED, value("local_filter_model_response"))
  }
}
