package com.intellij.ml.inline.completion.python

import com.intellij.codeInsight.inline.completion.features.InlineCompletionFeaturesCollector
import com.jetbrains.python.PythonLanguage
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Path

class PythonFeaturesCollectorTest {
  @Test
  fun `the registered Python collector tells the file's topics and popular imports from the modules it imports`(@TempDir dir: Path) {
    host.Host.openProject(dir)
    val collector = InlineCompletionFeaturesCollector.get(PythonLanguage.INSTANCE)!!
    assertEquals(PythonFeaturesCollector::class.java, collector.javaClass)
    val sources = listOf("numpy", "os", "mymodule")
    assertEquals(mapOf("data_science" to true, "web" to false), collector.classifyByImportsToTopics(sources))
    assertEquals(2, collector.countPopularLibraries(sources))
  }
}
