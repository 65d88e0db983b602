// The launcher's project content: every file under the project's folder, less the version control and IDE folders.
package host

import com.intellij.openapi.project.Project
import com.intellij.openapi.roots.ContentIterator
import com.intellij.openapi.roots.ProjectFileIndex
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.openapi.vfs.VirtualFile
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.Paths

class HostProjectFileIndex(private val project: Project) : ProjectFileIndex {
  private val root: Path? get() = project.basePath?.let { Paths.get(it).normalize() }

  override fun isInContent(file: VirtualFile): Boolean {
    val base = root ?: return false
    val path = Paths.get(file.path).normalize()
    return path.startsWith(base) && base.relativize(path).none { it.toString() in EXCLUDED }
  }

  override fun iterateContent(processor: ContentIterator): Boolean {
    val base = root ?: return true
    Files.walk(base).use { paths ->
      for (path in paths.filter { p -> base.relativize(p).none { it.toString() in EXCLUDED } }) {
        val file = LocalFileSystem.getInstance().findFileByNioFile(path) ?: continue
        if (!processor.processFile(file)) return false
      }
    }
    return true
  }

  companion object {
    private val EXCLUDED = setOf(".git", ".idea", ".gradle")
  }
}
