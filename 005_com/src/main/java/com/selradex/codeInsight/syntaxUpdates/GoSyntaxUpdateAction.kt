package com.selradex.codeInsight.syntaxUpdates

import com.selradex.GoFileType
import com.selradex.inspections.modernizer.GoErrorsAsToAsTypeInspection
import com.selradex.inspections.modernizer.GoReplaceNewLikeFunctionCallInspection
import com.selradex.inspections.modernizer.GoSimplifyWithNewInspection
import com.selradex.inspections.modernizer.GoSyntaxUpdateInspection
import com.selradex.vgo.mod.psi.VgoFile
import com.intellij.codeInspection.InspectionManager
import com.intellij.codeInspection.ProblemsHolder
import com.intellij.notification.NotificationGroupManager
import com.intellij.notification.NotificationType
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.application.ReadAction
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectUtil
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiManager
import com.intellij.psi.PsiRecursiveElementWalkingVisitor

/**
 * Runs the Go modernizer, the syntax update inspections, over Go code: the Go files of the module of a go.mod file,
 * the Go file it is given (or the event's), else the project's; then tells how many places can use newer syntax.
 * [fromHint] tells that a code vision hint started it.
 */
class GoSyntaxUpdateAction(private val fromHint: Boolean = false, private val file: PsiFile? = null) : AnAction() {
  override fun actionPerformed(e: AnActionEvent) {
    val project = e.project ?: return
    val target = file ?: e.getData(CommonDataKeys.PSI_FILE)
    val files = when {
      target is VgoFile -> target.virtualFile?.parent?.let(::goFiles).orEmpty()
      target?.virtualFile?.fileType == GoFileType.INSTANCE -> listOf(target.virtualFile)
      else -> ProjectUtil.guessProjectDir(project)?.let(::goFiles).orEmpty()
    }
    val found = ReadAction.compute<Int, RuntimeException> { inspect(project, files) }
    NotificationGroupManager.getInstance().getNotificationGroup("Go")
      .createNotification("Go modernizer", "$found place(s) can use newer Go syntax in ${files.size} file(s)", NotificationType.INFORMATION)
      .notify(project)
  }

  private fun inspect(project: Project, files: List<VirtualFile>): Int {
    val tools: List<GoSyntaxUpdateInspection> = listOf(GoSimplifyWithNewInspection(), GoReplaceNewLikeFunctionCallInspection(),
                                                       GoErrorsAsToAsTypeInspection())
    var found = 0
    for (file in files) {
      val psiFile = PsiManager.getInstance(project).findFile(file) ?: continue
      for (tool in tools) {
        val holder = ProblemsHolder(InspectionManager.getInstance(project), psiFile, false)
        val visitor = tool.buildVisitor(holder, false)
        psiFile.accept(object : PsiRecursiveElementWalkingVisitor() {
          override fun visitElement(element: PsiElement) {
            element.accept(visitor)
            super.visitElement(element)
          }
        })
        found += holder.resultCount
      }
    }
    return found
  }

  /** The Go files under the folder, hidden folders and vendor aside. */
  private fun goFiles(root: VirtualFile): List<VirtualFile> =
    root.children.orEmpty().filter { !it.name.startsWith(".") }.flatMap {
      if (it.isDirectory) (if (it.name == "vendor") emptyList() else goFiles(it))
      else listOfNotNull(it.takeIf { file -> file.fileType == GoFileType.INSTANCE })
    }
}
