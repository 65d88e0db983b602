// The launcher's reworked terminal: a session's output is a document of a file of the terminal-output type, shown in
// an editor that inline completion runs in, with the shell's command blocks on it.
package host

import com.intellij.codeInsight.inline.completion.editor.InlineCompletionEditorType
import com.intellij.openapi.editor.EditorKind
import com.intellij.openapi.editor.impl.EditorImpl
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.openapi.fileTypes.FileTypeManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.LocalFileSystem
import org.jetbrains.plugins.terminal.block.reworked.TerminalBlocksModel
import org.jetbrains.plugins.terminal.block.reworked.TerminalCommandBlock
import org.jetbrains.plugins.terminal.block.reworked.lang.TerminalOutputFileType
import org.jetbrains.plugins.terminal.block.util.TerminalDataContextUtils
import java.nio.file.Files

object HostTerminal {
  private const val PROMPT = "$ "

  /** A terminal editor after the [history] of commands, with [typed] on the command line and the caret after it. */
  fun openEditor(project: Project, history: List<TerminalCommandBlock>, typed: String): EditorImpl {
    FileTypeManager.getInstance().registerFileType(TerminalOutputFileType, TerminalOutputFileType.defaultExtension)
    val output = history.joinToString("") { PROMPT + it.command + "\n" + it.output.let { out -> if (out.isEmpty() || out.endsWith("\n")) out else out + "\n" } } + PROMPT
    val path = Files.createTempFile("terminal", "." + TerminalOutputFileType.defaultExtension)
    Files.writeString(path, output + typed)
    val file = LocalFileSystem.getInstance().findFileByNioFile(path)!!
    val document = FileDocumentManager.getInstance().getDocument(file)!!
    return EditorImpl(document, project, file, EditorKind.CONSOLE).also {
      it.putUserData(InlineCompletionEditorType.KEY, InlineCompletionEditorType.TERMINAL)
      it.putUserData(TerminalDataContextUtils.BLOCKS_MODEL_KEY, TerminalBlocksModel(history, output.length))
      it.caretModel.moveToOffset(document.textLength)
    }
  }
}
