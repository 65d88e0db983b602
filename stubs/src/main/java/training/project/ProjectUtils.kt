package training.project

import com.intellij.openapi.project.ProjectManager
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.openapi.vfs.VirtualFile
import java.nio.file.Path

/** Host stand-in: the learning project is the project the launcher opened. */
object ProjectUtils {
  fun getCurrentLearningProjectRoot(): VirtualFile {
    val project = ProjectManager.getInstance().openProjects.firstOrNull() ?: error("no learning project is open")
    return LocalFileSystem.getInstance().findFileByNioFile(Path.of(project.basePath!!)) ?: error("no folder ${project.basePath}")
  }
}
