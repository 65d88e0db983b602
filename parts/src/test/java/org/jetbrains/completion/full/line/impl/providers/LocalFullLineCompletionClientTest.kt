package org.jetbrains.completion.full.line.impl.providers

import com.intellij.codeInsight.inline.completion.InlineCompletionEvent
import com.intellij.codeInsight.inline.completion.InlineCompletionProvider
import com.intellij.codeInsight.inline.completion.suggestion.InlineCompletionSuggestion
import com.intellij.ml.inline.completion.openEditor
import com.intellij.openapi.components.service
import com.intellij.openapi.util.registry.Registry
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.jetbrains.completion.full.line.impl.local.LocalGeneratorsCache
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import standin.FullLineServerStandIn
import java.nio.file.Files
import java.nio.file.Path

class LocalFullLineCompletionClientTest {
  private lateinit var server: FullLineServerStandIn

  @BeforeEach
  fun startServer() {
    System.setProperty("idea.is.unit.test", "true")
    server = FullLineServerStandIn.start()
    Registry.get("full.line.native.server.url").setValue(server.url)
  }

  @AfterEach
  fun stopServer() {
    Registry.get("full.line.native.server.url").resetToDefault()
    Registry.get("full.line.models.dir").resetToDefault()
    server.close()
    System.clearProperty("idea.is.unit.test")
  }

  private fun provider(): InlineCompletionProvider =
    InlineCompletionProvider.extensions().first { it.id.id == "FullLineInlineCompletionProvider" }

  /** A model folder of the plain-text model: its schema, a vocabulary of a few words, the model and the server's files. */
  private fun writeModel(models: Path) {
    val folder = Files.createDirectories(models.resolve("text-common-1"))
    Files.writeString(folder.resolve("schema.json"), """
      {"name": "text-common", "version": "1", "languages": ["TEXT"], "bpe": {"path": "vocab.json"},
       "binary": {"path": "model.bin"}, "native": {"binary": "server", "sign": "server.sig"}}
    """.trimIndent())
    Files.writeString(folder.resolve("vocab.json"), """["the", " quick", " brown", " fox"]""")
    for (name in listOf("model.bin", "server", "server.sig")) Files.writeString(folder.resolve(name), "")
  }

  @Test
  fun `a plain-text request loads the local model and continues the line from the server`(@TempDir dir: Path) = runBlocking {
    val models = dir.resolve("models")
    Files.createDirectories(models)
    Registry.get("full.line.models.dir").setValue(models.toString())
    val editor = openEditor(dir, "notes.txt", "the quick brown fox jumps\nthe quick<caret>\n")
    val event = InlineCompletionEvent.DirectCall(editor)
    // Without the model's files the provider stays off.
    assertFalse(provider().isEnabled(event))

    writeModel(models)
    // The first request schedules the load in the generators cache; later ones run on the loaded model.
    val text = withTimeout(10_000) {
      var answer = ""
      while (answer.isEmpty()) {
        val suggestion = provider().getSuggestion(event.toRequest()!!)
        if (suggestion !is InlineCompletionSuggestion.Empty) {
          answer = suggestion.getVariants().single().elements.toList().joinToString("") { it.text }
        }
        if (answer.isEmpty()) delay(50)
      }
      answer
    }
    assertEquals(" brown fox jumps", text)
  }

  @Test
  fun `from the launcher the model load a call starts ends before the next call, which answers from it`(@TempDir dir: Path) {
    writeModel(Files.createDirectories(dir.resolve("models")))
    Registry.get("full.line.models.dir").setValue(dir.resolve("models").toString())
    service<LocalGeneratorsCache>().shutdownAll()
    Files.writeString(dir.resolve("notes.txt"), "the quick brown fox jumps\nthe quick\n")
    host.Host.answers.addAll(listOf("notes.txt:35", "notes.txt:35"))
    assertTrue(host.Launcher.perform(host.Host.openProject(dir), listOf("CallInlineCompletionAction", "CallInlineCompletionAction"), 10))
    assertEquals(listOf("no suggestion", " brown fox jumps"),
                 host.Host.shown.filter { it.startsWith("inline completion in notes.txt at 35: ") }.takeLast(2).map { it.substringAfter(": ") })
  }
}
