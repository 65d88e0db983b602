package com.intellij.ml.llm.codeEngine.repomap.everything

import ai.jetbrains.code.features.repomap.RepoMap
import com.intellij.ml.llm.codeEngine.IJProjectWorkspaceProvider
import com.intellij.ml.llm.codeEngine.IJVirtualPath
import com.intellij.openapi.application.runReadAction
import com.intellij.openapi.components.Service
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiManager
import com.intellij.psi.PsiNamedElement
import com.intellij.psi.PsiRecursiveElementWalkingVisitor
import com.intellij.psi.SmartPointerManager
import com.intellij.psi.SmartPsiElementPointer

/**
 * The repository map of a project: each named element of its files, by name. It is built on first request.
 */
@Service(Service.Level.PROJECT)
class RepoMapOnAllReferencesService(private val project: Project) {
  val repoMap: RepoMap<IJVirtualPath, SmartPsiElementPointer<out PsiElement>>? by lazy { build() }

  private fun build(): RepoMap<IJVirtualPath, SmartPsiElementPointer<out PsiElement>> = runReadAction {
    val definitions = mutableMapOf<String, MutableList<RepoMap.Definition<IJVirtualPath, SmartPsiElementPointer<out PsiElement>>>>()
    val pointers = SmartPointerManager.getInstance(project)
    for (path in IJProjectWorkspaceProvider(project).files()) {
      val psiFile = PsiManager.getInstance(project).findFile(path.file) ?: continue
      psiFile.accept(object : PsiRecursiveElementWalkingVisitor() {
        override fun visitElement(element: PsiElement) {
          val name = (element as? PsiNamedElement)?.name
          if (name != null && element != psiFile) {
            definitions.getOrPut(name) { mutableListOf() } += RepoMap.Definition(path, pointers.createSmartPsiElementPointer(element), element.text)
          }
          super.visitElement(element)
        }
      })
    }
    RepoMap(definitions)
  }
}
