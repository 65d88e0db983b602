package training.dsl

import com.intellij.openapi.Disposable
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.openapi.fileEditor.FileEditorManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import java.awt.Component
import java.awt.KeyboardFocusManager

/** Host stand-in: what a running task sees: the project, the lesson's editor and file, the previous task. */
open class TaskRuntimeContext(val project: Project, val previous: PreviousTaskInfo, val sampleSetter: (LessonSample) -> Unit)
  : Disposable {
  val editor: Editor get() = FileEditorManager.getInstance(project).selectedTextEditor ?: error("the lesson has no editor open")
  val virtualFile: VirtualFile get() = FileDocumentManager.getInstance().getFile(editor.document) ?: error("the lesson's editor has no file")
  val focusOwner: Component? get() = KeyboardFocusManager.getCurrentKeyboardFocusManager().focusOwner

  fun setSample(sample: LessonSample) = sampleSetter(sample)

  fun requestEditorFocus() {
    editor.contentComponent.requestFocus()
  }

  /** Whether an in-place rename template runs in the editor; the stand-in runs no templates. */
  fun hasInplaceRename(): Boolean = false

  override fun dispose() {}
}
