package com.intellij.ml.inline.completion.experiment.extendable

import com.intellij.openapi.components.service
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Path

class ExperimentStatusManagerTest {
  private fun experiment(version: String, fraction: Double = 1.0, audience: String = "ALL") =
    ProcessedExperimentData("kotlin", version, fraction, listOf(7, 8), 44L, audience)

  @Test
  fun `only an experiment of this version for an allowed audience is chosen and puts the user in a group`(@TempDir dir: Path) {
    host.Host.openProject(dir)
    val manager = service<ExperimentStatusManager>()
    val release = experiment("2025")
    val candidates = listOf(
      experiment("EAP"), // not an EAP build
      experiment("2024"), // another version
      experiment("2025", audience = "FUS"), // usage statistics are not sent
      experiment("2025", audience = "LLMC"), // no consent to AI data collection
      release,
    )
    assertEquals(release, manager.findPreferableExperiment(candidates))
    assertNull(manager.findPreferableExperiment(listOf(release, experiment("2025.2"))), "two candidates: none is chosen")

    val group = manager.getExperimentInfo(release)
    assertTrue(group.inExperiment())
    assertTrue(group.value in listOf(7, 8))
    assertFalse(manager.getExperimentInfo(experiment("2025", fraction = 0.0)).inExperiment())
    assertEquals(128, experiment("2025", fraction = 0.5).bucketMapping.size)
  }
}
