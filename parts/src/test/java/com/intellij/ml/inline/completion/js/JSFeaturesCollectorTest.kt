package com.intellij.ml.inline.completion.js

import com.intellij.codeInsight.inline.completion.features.InlineCompletionFeaturesCollector
import com.intellij.lang.javascript.JavascriptLanguage
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Path

class JSFeaturesCollectorTest {
  @Test
  fun `the registered JavaScript collector counts popular modules from its list and numbers keywords`(@TempDir dir: Path) {
    host.Host.openProject(dir)
    val collector = InlineCompletionFeaturesCollector.get(JavascriptLanguage.INSTANCE) as JSFeaturesCollector
    assertEquals(1, collector.countPopularLibraries(listOf("react", "./my-module")))
    assertTrue(collector.classifyByImportsToTopics(listOf("react")).isEmpty(), "JavaScript sorts imports into no topics")
    assertEquals(4, collector.getKeywordId("class"))
  }
}
