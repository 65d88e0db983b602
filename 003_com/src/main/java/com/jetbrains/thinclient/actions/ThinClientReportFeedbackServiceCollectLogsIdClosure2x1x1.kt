/*
 * When invoked, uploads one file through the IDE log uploader and returns the string the uploader
 * gives back.
 */
package com.jetbrains.thinclient.actions

import com.intellij.ide.logsUploader.LogUploader
import kotlinx.coroutines.CoroutineScope
import java.io.File

internal class ThinClientReportFeedbackServiceCollectLogsIdClosure2x1x1(private val file: File) : suspend (CoroutineScope) -> String {
  override suspend operator fun invoke(scope: CoroutineScope): String {
    return LogUploader.uploadFile(file.toPath())
  }
}
