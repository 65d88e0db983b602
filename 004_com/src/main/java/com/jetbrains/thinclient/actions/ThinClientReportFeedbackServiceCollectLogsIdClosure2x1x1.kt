package com.jetbrains.thinclient.actions

import com.intellij.ide.logsUploader.LogUploader
import java.io.File
import kotlinx.coroutines.CoroutineScope

// Uploads a single collected log file and returns the id the uploader reports for it
internal class ThinClientReportFeedbackServiceCollectLogsIdClosure2x1x1(private val file: File) : suspend (CoroutineScope) -> String {

    override suspend fun invoke(coroutineScope: CoroutineScope): String {
        return LogUploader.uploadFile(file.toPath())
    }
}
