package com.intellij.ml.llm.terminal.completion

import com.intellij.ml.inline.completion.execution.MLCompletionContext
import com.intellij.ml.llm.completion.cloud.CloudCompletionRequest
import com.intellij.ml.llm.privacy.isAiIgnoreBlocked
import com.intellij.openapi.application.readAction
import com.intellij.openapi.ide.CopyPasteManager
import com.intellij.openapi.util.TextRange
import com.intellij.openapi.vfs.LocalFileSystem
import org.jetbrains.plugins.terminal.block.util.TerminalDataContextUtils.terminalBlocksModel
import java.awt.datatransfer.DataFlavor

/**
 * What the terminal client tells the model: the command typed so far, the files of the project root, the clipboard,
 * the earlier commands, and the last commands with their output.
 */
data class TerminalCloudCompletionContext(
  val commandPrefix: String,
  val fileTree: String,
  val clipboardContent: String,
  val commandHistory: String,
  val commandWithOutputHistory: String,
  override val requestSnapshot: CloudCompletionRequest.Snapshot,
) : MLCompletionContext() {
  companion object {
    private const val COMMANDS_WITH_OUTPUT = 3
    private const val MAX_OUTPUT_LENGTH = 2000
    private const val MAX_FILES = 100

    /** Null when the editor is not a terminal's. */
    suspend fun composeFrom(request: CloudCompletionRequest): TerminalCloudCompletionContext? {
      val editor = request.parameters.editor
      val blocks = editor.terminalBlocksModel ?: return null
      val commandPrefix = readAction {
        editor.document.getText(TextRange(blocks.commandStartOffset.coerceAtMost(request.parameters.offset), request.parameters.offset))
      }
      val older = blocks.blocks.dropLast(COMMANDS_WITH_OUTPUT)
      val recent = blocks.blocks.takeLast(COMMANDS_WITH_OUTPUT)
      return TerminalCloudCompletionContext(
        commandPrefix = commandPrefix,
        fileTree = fileTree(request),
        clipboardContent = CopyPasteManager.getInstance().getContents<String>(DataFlavor.stringFlavor).orEmpty(),
        commandHistory = older.joinToString("\n") { it.command },
        commandWithOutputHistory = recent.joinToString("\n") { it.command + "\n" + it.output.takeLast(MAX_OUTPUT_LENGTH).trimEnd() },
        requestSnapshot = request.snapshot(),
      )
    }

    /** The names of the project root's files and folders (a folder's with a slash), leaving out those ignored for AI. */
    private suspend fun fileTree(request: CloudCompletionRequest): String = readAction {
      val root = request.project.basePath?.let { LocalFileSystem.getInstance().findFileByPath(it) } ?: return@readAction ""
      root.children.orEmpty()
        .filter { !isAiIgnoreBlocked(request.project, it) }
        .map { if (it.isDirectory) it.name + "/" else it.name }
        .sorted()
        .take(MAX_FILES)
        .joinToString("\n")
    }
  }
}
