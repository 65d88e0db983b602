package com.intellij.ml.llm.experiments

import com.intellij.ml.llm.completion.cloud.experiments.AIAExperimentFetcher
import com.intellij.ml.llm.completion.cloud.experiments.AIExperimentConnector
import com.intellij.openapi.fileTypes.PlainTextLanguage
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Path

class AIAExperimentFetcherImplTest {
  @Test
  fun `the text experiment of this version is declared but not joined while usage statistics are not sent`(@TempDir dir: Path) {
    host.Host.openProject(dir)
    System.setProperty("idea.version.minor", "3")
    try {
      assertEquals(listOf("2025.3", "EAP"), AIExperimentConnector.getExperiments(PlainTextLanguage.INSTANCE)!!.map { it.releaseVersion })
      assertNull(AIAExperimentFetcher.getInstance()!!.getExperimentGroup(PlainTextLanguage.INSTANCE))
    }
    finally {
      System.clearProperty("idea.version.minor")
    }
  }
}
