// The launcher's navigation history: a file of the project counts as visited when its document is opened or changed.
package host

import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.openapi.fileEditor.impl.IdeDocumentHistoryImpl
import com.intellij.openapi.project.Project
import com.intellij.openapi.roots.ProjectFileIndex

class HostIdeDocumentHistory(private val project: Project) : IdeDocumentHistoryImpl() {
  override fun getBackPlaces(): List<PlaceInfo> {
    val documents = FileDocumentManager.getInstance() as? HostFileDocumentManager ?: return emptyList()
    val index = ProjectFileIndex.getInstance(project)
    return documents.visits().filter { index.isInContent(it.first) }.sortedBy { it.second }.map { PlaceInfo(it.first, it.second) }
  }
}
