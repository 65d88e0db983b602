package com.intellij.ml.inline.completion.impl.postprocessing

import com.intellij.ml.inline.completion.TestPipelineProvider
import com.intellij.ml.inline.completion.impl.RawMLCompletionProposal
import com.intellij.ml.inline.completion.openEditor
import com.intellij.ml.inline.completion.requestAt
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Path

class MLCompletionPostprocessingPipelineTest {
  @TempDir
  lateinit var dir: Path

  private var files = 0

  private fun run(before: String, vararg suggestions: String) = runBlocking {
    val request = requestAt(openEditor(dir, "f${files++}.txt", before))
    TestPipelineProvider(request).provide().run(suggestions.map { RawMLCompletionProposal(it, 0.9) }, request)
  }

  @Test
  fun `secrets, e-mails and dangerous commands are filtered out`() {
    assertTrue(run("val key = <caret>", "\"hT7kQ9zX2mP4vL8nR3wB6yJ1cF5dG0sA\"").isEmpty(), "high entropy")
    assertTrue(run("to: <caret>", "john.doe@example.com").isEmpty(), "e-mail")
    assertTrue(run("os.system(\"<caret>", "rm -rf /\")").isEmpty(), "rm -rf")
    val aws = run("aws = <caret>", "AKIAIOSFODNN7EXAMPLE")
    assertTrue(aws.isEmpty(), "AWS key: $aws")
  }

  @Test
  fun `the best proposal passes and brackets it opens are closed by its suffix`() {
    val result = run("x = <caret>\nnext", "foo(bar[1", "ignored")
    assertEquals(1, result.size)
    assertEquals("foo(bar[1", result.single().suggestion)
    assertEquals("])", result.single().suffix.presentation)
  }

  @Test
  fun `a bracket already closed after the caret is not closed again`() {
    val result = run("call(<caret>)", "a, b(c")
    assertEquals(")", result.single().suffix.presentation)
  }
}
