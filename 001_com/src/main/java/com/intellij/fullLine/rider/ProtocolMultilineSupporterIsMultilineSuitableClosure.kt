package com.intellij.fullLine.rider

import com.intellij.psi.PsiElement
import com.jetbrains.rd.ide.model.IsInlineMultilineSuitableArgs
import com.jetbrains.rd.ide.model.getRiderFullLineCompletionModel
import com.jetbrains.rider.projectView.solution
import kotlinx.coroutines.CoroutineScope

/** Asks the backend whether a multi-line suggestion suits the element at the offset. */
internal class ProtocolMultilineSupporterIsMultilineSuitableClosure(
  private val element: PsiElement,
  private val args: IsInlineMultilineSuitableArgs,
) : suspend (CoroutineScope) -> Boolean {
  override suspend fun invoke(scope: CoroutineScope): Boolean =
    getRiderFullLineCompletionModel(element.project.solution).isInlineMultilineSuitable.startSuspending(args)
}
