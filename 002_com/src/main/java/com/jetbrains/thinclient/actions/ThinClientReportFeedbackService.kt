package com.jetbrains.thinclient.actions

import com.intellij.openapi.application.PathManager
import com.intellij.openapi.components.Service
import com.intellij.openapi.project.Project
import com.intellij.platform.ide.progress.withBackgroundProgress
import com.intellij.platform.util.progress.ProgressReporter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.nio.file.Files
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlin.io.path.isRegularFile
import kotlin.io.path.name

/** Collects the client's logs for a feedback report and uploads them; the upload's id goes into the report. */
@Service(Service.Level.APP)
internal class ThinClientReportFeedbackService {
  suspend fun collectLogs(project: Project): String =
    withBackgroundProgress(project, "Collecting logs", ThinClientReportFeedbackServiceCollectLogsClosure2(project))
}

/** Packs the log directory into one zip file, then uploads it. */
internal class ThinClientReportFeedbackServiceCollectLogsClosure2x1(
  private val scope: CoroutineScope,
  private val project: Project,
) : suspend (ProgressReporter) -> String {
  override suspend fun invoke(reporter: ProgressReporter): String {
    val file = reporter.itemStep("Packing logs of ${project.name}") {
      withContext(Dispatchers.IO) { zipLogs() }
    }
    try {
      return reporter.itemStep("Uploading logs") { ThinClientReportFeedbackServiceCollectLogsIdClosure2x1x1(file)(scope) }
    }
    finally {
      file.delete()
    }
  }

  private fun zipLogs(): File {
    val zip = File.createTempFile("logs", ".zip")
    ZipOutputStream(zip.outputStream()).use { out ->
      val logDir = PathManager.getLogDir()
      if (Files.isDirectory(logDir)) {
        Files.walk(logDir).use { paths ->
          for (path in paths.filter { it.isRegularFile() }.toList()) {
            out.putNextEntry(ZipEntry(logDir.relativize(path).toString().ifEmpty { path.name }))
            Files.copy(path, out)
            out.closeEntry()
          }
        }
      }
    }
    return zip
  }
}
