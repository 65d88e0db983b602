// The launcher's text editors: one a file of a project, opened on request, kept while the project is open.
// Creating and releasing one tells the editor factory listeners (extension point com.intellij.editorFactoryListener).
package host

import com.intellij.openapi.editor.EditorKind
import com.intellij.openapi.editor.event.EditorFactoryEvent
import com.intellij.openapi.editor.event.EditorFactoryListener
import com.intellij.openapi.editor.impl.EditorImpl
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.LocalFileSystem
import java.nio.file.Files
import java.nio.file.Path
import java.util.concurrent.ConcurrentHashMap
import kotlin.io.path.isRegularFile

object HostEditors {
  private val editors = ConcurrentHashMap<Pair<Project, Path>, EditorImpl>()

  /** The project's editor of the file (a path relative to the project folder, or absolute), opened on first request. */
  @JvmStatic
  fun open(project: Project, path: String): EditorImpl? {
    val base = Path.of(project.basePath ?: return null)
    val file = base.resolve(path).normalize()
    if (!file.isRegularFile()) return null
    var created: EditorImpl? = null
    val editor = editors.computeIfAbsent(project to file) {
      val virtualFile = LocalFileSystem.getInstance().findFileByNioFile(file)!!
      EditorImpl(FileDocumentManager.getInstance().getDocument(virtualFile)!!, project, virtualFile, EditorKind.MAIN_EDITOR)
        .also { created = it }
    }
    created?.let { new -> factoryListeners().forEach { it.editorCreated(EditorFactoryEvent(this, new)) } }
    return editor
  }

  /** Releases the project's editor of the file, if it is open. */
  @JvmStatic
  fun release(project: Project, path: String) {
    val base = Path.of(project.basePath ?: return)
    val editor = editors.remove(project to base.resolve(path).normalize()) ?: return
    factoryListeners().forEach { it.editorReleased(EditorFactoryEvent(this, editor)) }
    editor.release()
  }

  /** The project's open editors of the document. */
  @JvmStatic
  fun editorsOf(document: com.intellij.openapi.editor.Document, project: Project): List<EditorImpl> =
    editors.filter { (key, editor) -> key.first == project && editor.document === document }.values.toList()

  private fun factoryListeners(): List<EditorFactoryListener> = Host.extensions("com.intellij.editorFactoryListener", null)

  /** The first regular file of the project folder, by path, that is not hidden. */
  @JvmStatic
  fun firstFile(project: Project): String? {
    val base = Path.of(project.basePath ?: return null)
    return Files.walk(base).use { files ->
      files.filter { it.isRegularFile() && base.relativize(it).none { part -> part.toString().startsWith(".") } }.sorted().findFirst().orElse(null)
    }?.let { base.relativize(it).toString() }
  }
}
