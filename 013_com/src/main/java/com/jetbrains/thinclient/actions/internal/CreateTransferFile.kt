package com.jetbrains.thinclient.actions.internal

import com.jetbrains.rd.platform.codeWithMe.demo.FileTransferSimulation
import java.io.File

/**
 * Generates a test file.
 * @param fileSize Size of the created file.
 * @return The generated [File].
 */
@Suppress("SuspendCoroutineInspection")
internal suspend fun createTransferFile(fileSize: Long): File {
  val fileTransferSimulation = FileTransferSimulation.generateTestFile(fileSize)
  return fileTransferSimulation
}
