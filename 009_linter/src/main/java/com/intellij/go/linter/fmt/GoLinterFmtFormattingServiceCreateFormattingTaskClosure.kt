package com.intellij.go.linter.fmt

import com.intellij.formatting.service.AsyncDocumentFormattingService
import com.intellij.formatting.service.AsyncFormattingRequest
import com.intellij.openapi.progress.runBlockingCancellable
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import java.nio.charset.Charset
import java.nio.file.Path

/** The formatting task of one request: runs `golangci-lint fmt` on the captured document text. */
internal class GoLinterFmtFormattingServiceCreateFormattingTaskClosure(
  private val file: VirtualFile,
  private val request: AsyncFormattingRequest,
  private val service: GoLinterFmtFormattingService,
  private val project: Project,
  private val executablePath: Path,
  private val pathToFile: Path,
  private val charset: Charset,
  private val documentText: String,
) : AsyncDocumentFormattingService.FormattingTask {
  override fun run() {
    runBlockingCancellable {
      service.executeFormatter(project, executablePath, pathToFile, charset, documentText, request, file)
    }
  }

  override fun cancel(): Boolean = false
}
