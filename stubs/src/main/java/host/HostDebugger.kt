// The launcher's debugger: the project's sessions (XDebuggerManager), a session suspended at a line of a source file,
// and the expression editor of its evaluate dialog, in which inline completion runs.
package host

import com.intellij.codeInsight.inline.completion.editor.InlineCompletionEditorType
import com.intellij.openapi.editor.EditorKind
import com.intellij.openapi.editor.impl.EditorImpl
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.xdebugger.XDebugSession
import com.intellij.xdebugger.XDebuggerManager
import com.intellij.xdebugger.XSourcePosition
import com.intellij.xdebugger.frame.XExecutionStack
import com.intellij.xdebugger.frame.XStackFrame
import com.intellij.xdebugger.frame.XSuspendContext
import com.intellij.xdebugger.impl.XDebugSessionImpl
import com.intellij.xdebugger.impl.XDebuggerManagerImpl
import java.nio.file.Files

/** The project's sessions and breakpoints (XDebuggerManagerImpl keeps them). */
class HostXDebuggerManager(project: Project) : XDebuggerManagerImpl(project)

object HostDebugger {
  /** Starts a session suspended in a frame at [line] (0-based) of [file]; [frame] lists the frame's variables. */
  fun suspendAt(project: Project, file: VirtualFile, line: Int, frame: (XSourcePosition) -> XStackFrame = { position ->
    object : XStackFrame() {
      override fun getSourcePosition(): XSourcePosition = position
    }
  }): XDebugSessionImpl {
    val document = FileDocumentManager.getInstance().getDocument(file)!!
    val position = object : XSourcePosition {
      override fun getLine(): Int = line
      override fun getOffset(): Int = document.getLineStartOffset(line)
      override fun getFile(): VirtualFile = file
    }
    val top = frame(position)
    val session = XDebugSessionImpl(project, file.name)
    session.positionReached(object : XSuspendContext() {
      override fun getActiveExecutionStack(): XExecutionStack = object : XExecutionStack("main") {
        override fun getTopFrame(): XStackFrame = top
      }
    })
    (XDebuggerManager.getInstance(project) as HostXDebuggerManager).add(session)
    return session
  }

  /** The evaluate dialog's editor of an expression in the language of [context], with the caret at [caret]. */
  fun openExpressionEditor(project: Project, context: VirtualFile, expression: String, caret: Int = expression.length): EditorImpl {
    val path = Files.createTempFile("expression", "." + context.extension)
    Files.writeString(path, expression)
    val file = LocalFileSystem.getInstance().findFileByNioFile(path)!!
    val document = FileDocumentManager.getInstance().getDocument(file)!!
    return EditorImpl(document, project, file, EditorKind.UNTYPED).also {
      it.putUserData(InlineCompletionEditorType.KEY, InlineCompletionEditorType.XDEBUGGER)
      it.caretModel.moveToOffset(caret)
    }
  }
}
