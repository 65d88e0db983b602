package com.jetbrains.thinclient.actions

import com.intellij.ide.logsUploader.LogUploader
import kotlinx.coroutines.CoroutineScope
import java.io.File

/**
 * Uploads the collected log file and returns the id given by the uploader.
 */
internal class ThinClientReportFeedbackServiceCollectLogsIdClosure2x1x1(file: File) : suspend (CoroutineScope) -> String {
  private val file = file
  override suspend fun invoke(scope: CoroutineScope): String = LogUploader.uploadFile(file.toPath())
}
