package com.intellij.ide.logsUploader

import com.intellij.openapi.application.PathManager
import java.nio.file.Files
import java.nio.file.Path
import java.util.UUID

/**
 * Host stand-in: uploads a log file for support and gives the id it is filed under. The upload server is not here:
 * the file is filed in the system directory's `log-uploads` folder under a new id.
 */
object LogUploader {
  @JvmStatic
  fun uploadFile(file: Path): String {
    val id = UUID.randomUUID().toString()
    val dir = Files.createDirectories(PathManager.getSystemDir().resolve("log-uploads"))
    Files.copy(file, dir.resolve(id))
    return id
  }
}
