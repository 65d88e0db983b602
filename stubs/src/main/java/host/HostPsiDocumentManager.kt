// The launcher's link between documents and parsed files: a committed document's file is parsed anew on request.
package host

import com.intellij.openapi.editor.Document
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiDocumentManager
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiManager

class HostPsiDocumentManager(private val project: Project) : PsiDocumentManager() {
  private fun psiManager() = PsiManager.getInstance(project) as HostPsiManager

  override fun getDocument(file: PsiFile): Document? =
    file.originalFile.virtualFile?.let { FileDocumentManager.getInstance().getDocument(it) }

  override fun getCachedDocument(file: PsiFile): Document? =
    file.originalFile.virtualFile?.let { FileDocumentManager.getInstance().getCachedDocument(it) }

  override fun getPsiFile(document: Document): PsiFile? =
    FileDocumentManager.getInstance().getFile(document)?.let { psiManager().findFile(it) }

  override fun getCachedPsiFile(document: Document): PsiFile? = getPsiFile(document)

  override fun commitDocument(document: Document) {
    FileDocumentManager.getInstance().getFile(document)?.let { psiManager().dropFile(it) }
  }

  override fun commitAllDocuments() {}

  override fun isCommitted(document: Document): Boolean = true

  override fun isUncommited(document: Document): Boolean = false

  override fun doPostponedOperationsAndUnblockDocument(document: Document) {}

  override fun performWhenAllCommitted(action: Runnable): Boolean {
    action.run()
    return true
  }

  override fun performLaterWhenAllCommitted(runnable: Runnable) {
    runnable.run()
  }
}
