package com.intellij.ml.llm.completion.cloud.action

import com.intellij.ml.inline.completion.execution.AvailabilityBaseService
import com.intellij.ml.llm.completion.cloud.execution.CloudCompletionAvailabilityService
import host.Host
import host.Launcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Path

class ClearCloudCompletionAvailabilityStateActionTest {
  @Test
  fun `the action makes cloud completion available again after failed requests`(@TempDir dir: Path) = runBlocking {
    val project = Host.openProject(dir)
    val availability = CloudCompletionAvailabilityService.getInstance()
    repeat(AvailabilityBaseService.FAILS_FOR_NEXT_LEVEL + 1) { availability.registerFailed() }
    assertTrue(availability.isUnavailable)

    assertTrue(Launcher.perform(project, "ClearCloudCompletionAvailabilityState"))
    withTimeout(5_000) { while (availability.isUnavailable) delay(20) }
  }
}
