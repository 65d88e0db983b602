// The launcher's editor tabs of a project: a text editor a file (the file's editor of HostEditors), the last
// opened one selected; opening is shown ("opened in editor: path", then the banners of the registered editor
// notification providers), and opening and selecting are told on the project's FileEditorManagerListener topic.
// A file with no text editor is kept as open without one.
package host

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.fileEditor.FileEditor
import com.intellij.openapi.fileEditor.FileEditorManager
import com.intellij.openapi.fileEditor.FileEditorManagerEvent
import com.intellij.openapi.fileEditor.FileEditorManagerListener
import com.intellij.openapi.fileEditor.TextEditor
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.UserDataHolderBase
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.ui.EditorNotifications
import java.util.concurrent.CopyOnWriteArrayList
import javax.swing.JComponent

open class HostFileEditorManager(private val project: Project) : FileEditorManager() {
  override fun getProject(): Project = project

  private val tabs = CopyOnWriteArrayList<HostTextEditor>()
  private val withoutEditor = CopyOnWriteArrayList<VirtualFile>()
  @Volatile private var selected: HostTextEditor? = null

  override fun openFile(file: VirtualFile, focusEditor: Boolean): Array<FileEditor> {
    val existing = tabs.firstOrNull { it.getFile() == file }
    val publisher = project.messageBus.syncPublisher(FileEditorManagerListener.FILE_EDITOR_MANAGER)
    val editor = if (existing == null) HostEditors.open(project, file.path) else null
    if (existing == null && editor == null) {
      if (file !in withoutEditor) {
        withoutEditor += file
        Host.show("opened in editor: ${file.path}")
        publisher.fileOpened(this, file)
      }
      return emptyArray()
    }
    val tab = existing ?: HostTextEditor(editor!!, file).also { tabs += it }
    if (existing == null) {
      Host.show("opened in editor: ${file.path}")
      publisher.fileOpened(this, file)
      // the registered providers' banners, asked on the event thread as the platform does
      ApplicationManager.getApplication().invokeLater({ EditorNotifications.getInstance(project).updateNotifications(file) },
                                                      project.disposed)
    }
    val old = selected
    if (old !== tab) {
      selected = tab
      publisher.selectionChanged(FileEditorManagerEvent(this, old?.getFile(), old, file, tab))
    }
    return arrayOf(tab)
  }

  override fun closeFile(file: VirtualFile) {
    withoutEditor -= file
    val tab = tabs.firstOrNull { it.getFile() == file } ?: return
    tabs -= tab
    if (selected === tab) selected = tabs.lastOrNull()
    project.messageBus.syncPublisher(FileEditorManagerListener.FILE_EDITOR_MANAGER).fileClosed(this, file)
    HostEditors.release(project, file.path)
  }

  override fun getOpenFiles(): Array<VirtualFile> = (tabs.map { it.getFile() } + withoutEditor).toTypedArray()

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
