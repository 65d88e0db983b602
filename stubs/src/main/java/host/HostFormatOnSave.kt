// The launcher's "reformat code on save": before a document is written, the formatting services registered at
// com.intellij.formattingService that can format its file do so, each after the one it names in runAfter.
package host

import com.intellij.formatting.service.AsyncDocumentFormattingService
import com.intellij.formatting.service.FormattingService
import com.intellij.openapi.editor.Document
import com.intellij.openapi.project.ProjectManager
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiManager

object HostFormatOnSave {
  fun beforeSaving(file: VirtualFile, document: Document) {
    val project = ProjectManager.getInstance().openProjects.firstOrNull { p -> p.basePath?.let { file.path.startsWith("$it/") } == true }
      ?: return
    val services = Host.extensions<FormattingService>(FormattingService.EP_NAME, null)
    for (service in ordered(services)) {
      val psiFile = PsiManager.getInstance(project).findFile(file) ?: return
      if (service is AsyncDocumentFormattingService && service.canFormat(psiFile)) service.formatDocument(document, psiFile)
    }
  }

  private fun ordered(services: List<FormattingService>): List<FormattingService> {
    val result = mutableListOf<FormattingService>()
    fun add(service: FormattingService) {
      if (service in result) return
      services.firstOrNull { it.javaClass == service.runAfter() }?.let(::add)
      result += service
    }
    services.forEach(::add)
    return result
  }
}
