// The launcher's "Inspect Code": runs every registered local inspection over the project's files of its language
// and shows the problems each reports, as the host's code analysis would.
package host

import com.intellij.codeInspection.InspectionManager
import com.intellij.codeInspection.LocalInspectionTool
import com.intellij.codeInspection.LocalInspectionToolSession
import com.intellij.codeInspection.ProblemsHolder
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiManager
import com.intellij.psi.PsiRecursiveElementWalkingVisitor

class HostInspectCodeAction : AnAction("Inspect Code") {
  override fun actionPerformed(e: AnActionEvent) {
    val project = e.project ?: return
    val files = projectPsiFiles(project)
    for (record in Host.extensionRecords("com.intellij.localInspection")) {
      val name = record.attributes["shortName"] ?: record.attributes.getValue("implementationClass").substringAfterLast('.')
      val tool = Host.extensionInstance(record, project) as LocalInspectionTool
      val inspected = files.filter { file -> record.attributes["language"].let { it == null || it == file.language.id } }
      var problems = 0
      try {
        for (file in inspected) {
          val holder = ProblemsHolder(InspectionManager.getInstance(project), file, false)
          inspect(tool, file, holder)
          for (problem in holder.results) {
            problems++
            Host.show("${file.virtualFile.path}: [$name] ${problem.descriptionTemplate}")
          }
        }
      }
      catch (e: Exception) {
        // As the host's analysis does, a failing inspection is reported and the others still run.
        Host.show("$name failed: ${e.message}")
        continue
      }
      Host.show("$name: ${inspected.size} file(s) inspected, $problems problem(s)")
    }
  }

  private fun inspect(tool: LocalInspectionTool, file: PsiFile, holder: ProblemsHolder) {
    val session = LocalInspectionToolSession(file, 0, file.textLength)
    // As the host's analysis does, the tool is told when its session over a file starts and ends.
    tool.inspectionStarted(session, false)
    val visitor = tool.buildVisitor(holder, false, session)
    file.accept(object : PsiRecursiveElementWalkingVisitor() {
      override fun visitElement(element: PsiElement) {
        element.accept(visitor)
        super.visitElement(element)
      }
    })
    tool.inspectionFinished(session, holder)
  }
}

/** The files of the project's folder (hidden ones left out) that have PSI, as the host's whole-project actions take them. */
internal fun projectPsiFiles(project: Project): List<PsiFile> =
  project.baseDir?.let(::projectFiles).orEmpty().mapNotNull { PsiManager.getInstance(project).findFile(it) }

private fun projectFiles(root: VirtualFile): List<VirtualFile> =
  root.children.orEmpty().filter { !it.name.startsWith(".") }.flatMap { if (it.isDirectory) projectFiles(it) else listOf(it) }
