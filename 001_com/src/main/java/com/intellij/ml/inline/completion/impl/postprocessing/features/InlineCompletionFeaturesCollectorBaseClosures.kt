package com.intellij.ml.inline.completion.impl.postprocessing.features

import com.intellij.openapi.application.readAction
import com.intellij.openapi.project.Project
import com.intellij.openapi.roots.ProjectFileIndex
import com.intellij.psi.PsiElement
import kotlinx.coroutines.CoroutineScope

/** Counts the imports whose targets lie outside the project's own code. */
internal class InlineCompletionFeaturesCollectorBaseCountLibrariesClosure1x1(
  private val imports: Collection<PsiElement>,
  private val receiver: InlineCompletionFeaturesCollectorBase,
  private val project: Project,
) : suspend (CoroutineScope) -> Int? {
  override suspend fun invoke(scope: CoroutineScope): Int? = readAction {
    val index = ProjectFileIndex.getInstance(project)
    imports.mapNotNull { receiver.getImportTarget(it) }.count { target ->
      val file = target.containingFile?.virtualFile
      file == null || index.isInLibrary(file) || !index.isInProject(file)
    }
  }
}

internal class InlineCompletionFeaturesCollectorBaseGetReceiverClassElementClosure1x1(
  private val receiver: InlineCompletionFeaturesCollectorBase,
  private val element: PsiElement,
) : suspend (CoroutineScope) -> PsiElement? {
  override suspend fun invoke(scope: CoroutineScope): PsiElement? = readAction { receiver.doGetReceiverClassElement(element) }
}
