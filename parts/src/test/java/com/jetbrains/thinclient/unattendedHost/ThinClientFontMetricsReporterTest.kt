package com.jetbrains.thinclient.unattendedHost

import com.intellij.openapi.application.ApplicationManager
import host.Host
import org.junit.jupiter.api.Assertions.assertThrows
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Path

class ThinClientFontMetricsReporterTest {
  @Test
  fun `the registered reporter stops at its hidden string table`(@TempDir dir: Path) {
    Host.openProject(dir)
    val error = assertThrows(Throwable::class.java) {
      ApplicationManager.getApplication().getService(ThinClientFontMetricsReporterBase::class.java)
    }
    generateSequence(error) { it.cause }.first { it is ExceptionInInitializerError }
  }
}
