// The launcher's parsed files: one per file, made by the parser definition registered for the file's language.
package host

import com.intellij.openapi.fileTypes.FileTypeRegistry
import com.intellij.openapi.fileTypes.LanguageFileType
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiDirectory
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiManager
import com.intellij.psi.SingleRootFileViewProvider
import java.util.concurrent.ConcurrentHashMap

class HostPsiManager(private val project: Project) : PsiManager() {
  private val files = ConcurrentHashMap<String, SingleRootFileViewProvider>()

  override fun getProject(): Project = project

  override fun findFile(file: VirtualFile): PsiFile? {
    if (file.isDirectory) return null
    val language = (FileTypeRegistry.getInstance().getFileTypeByFile(file) as? LanguageFileType)?.language ?: return null
    val provider = files.computeIfAbsent(file.path) { SingleRootFileViewProvider(this, file, true, language) }
    return provider.getPsi(language)
  }

  override fun findDirectory(file: VirtualFile): PsiDirectory? = null

  /** Forgets the parsed file, so that the next request parses the file's text again. */
  fun dropFile(file: VirtualFile) {
    files.remove(file.path)
  }
}
