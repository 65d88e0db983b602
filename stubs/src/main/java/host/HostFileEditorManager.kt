// The launcher's editor tabs of a project: a text editor a file (the file's editor of HostEditors), the last
// opened one selected; opening and selecting are told on the project's FileEditorManagerListener topic.
package host

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.fileEditor.FileEditor
import com.intellij.openapi.fileEditor.FileEditorManager
import com.intellij.openapi.fileEditor.FileEditorManagerEvent
import com.intellij.openapi.fileEditor.FileEditorManagerListener
import com.intellij.openapi.fileEditor.TextEditor
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.UserDataHolderBase
import com.intellij.openapi.vfs.VirtualFile
import java.util.concurrent.CopyOnWriteArrayList
import javax.swing.JComponent

class HostFileEditorManager(private val project: Project) : FileEditorManager() {
  private val tabs = CopyOnWriteArrayList<HostTextEditor>()
  @Volatile private var selected: HostTextEditor? = null

  override fun openFile(file: VirtualFile, focusEditor: Boolean): Array<FileEditor> {
    val existing = tabs.firstOrNull { it.getFile() == file }
    val tab = existing ?: HostTextEditor(HostEditors.open(project, file.path) ?: return emptyArray(), file).also { tabs += it }
    val publisher = project.messageBus.syncPublisher(FileEditorManagerListener.FILE_EDITOR_MANAGER)
    if (existing == null) publisher.fileOpened(this, file)
    val old = selected
    if (old !== tab) {
      selected = tab
      publisher.selectionChanged(FileEditorManagerEvent(this, old?.getFile(), old, file, tab))
    }
    return arrayOf(tab)
  }

  override fun closeFile(file: VirtualFile) {
    val tab = tabs.firstOrNull { it.getFile() == file } ?: return
    tabs -= tab
    if (selected === tab) selected = tabs.lastOrNull()
    project.messageBus.syncPublisher(FileEditorManagerListener.FILE_EDITOR_MANAGER).fileClosed(this, file)
    HostEditors.release(project, file.path)
  }

  override fun getOpenFiles(): Array<VirtualFile> = tabs.map { it.getFile() }.toTypedArray()

  override fun getAllEditorList(file: VirtualFile): List<FileEditor> = tabs.filter { it.getFile() == file }

  override fun getSelectedEditor(): FileEditor? = selected

  private class HostTextEditor(private val textEditor: Editor, private val vFile: VirtualFile) : UserDataHolderBase(), TextEditor {
    override fun getEditor(): Editor = textEditor

    override fun getComponent(): JComponent = textEditor.component

    override fun getName(): String = "Text"

    override fun getFile(): VirtualFile = vFile

    override fun dispose() {}
  }
}
