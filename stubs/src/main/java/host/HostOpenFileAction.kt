// The launcher's "Open File" action: opens a file of the project (asked through Host.ask, a path relative to the
// project folder or absolute) in an editor tab, as opening it from the project view would.
package host

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.fileEditor.FileEditorManager
import com.intellij.openapi.vfs.LocalFileSystem
import java.nio.file.Path

class HostOpenFileAction : AnAction("Open File...") {
  override fun actionPerformed(e: AnActionEvent) {
    val project = e.project ?: return
    val answer = Host.ask("open file: path?", HostEditors.firstFile(project)) ?: return
    val path = Path.of(project.basePath!!).resolve(answer).normalize()
    val file = LocalFileSystem.getInstance().findFileByNioFile(path) ?: return Host.show("open file: no file $path")
    FileEditorManager.getInstance(project).openFile(file, true)
  }
}
