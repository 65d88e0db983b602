package com.jetbrains.thinclient.actions

import com.intellij.openapi.application.PathManager
import com.intellij.openapi.components.service
import host.Host
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Files
import java.nio.file.Path
import java.util.zip.ZipFile

class ThinClientReportFeedbackServiceTest {
  @TempDir
  lateinit var dir: Path

  @Test
  fun `the logs are packed into one zip and uploaded under the id the report gets`() = runBlocking {
    val project = Host.openProject(dir)
    System.setProperty("idea.log.path", dir.resolve("log").toString())
    System.setProperty("idea.system.path", dir.resolve("system").toString())
    try {
      Files.createDirectories(PathManager.getLogDir())
      Files.writeString(PathManager.getLogDir().resolve("client.log"), "a log line")
      val id = service<ThinClientReportFeedbackService>().collectLogs(project)
      val upload = PathManager.getSystemDir().resolve("log-uploads").resolve(id)
      ZipFile(upload.toFile()).use { zip -> assertEquals("a log line", zip.getInputStream(zip.getEntry("client.log")).readBytes().decodeToString()) }
    }
    finally {
      System.clearProperty("idea.log.path")
      System.clearProperty("idea.system.path")
    }
  }
}
