package com.selradex.vgo.mod.codeInsight.editorActions

import com.selradex.vgo.mod.psi.VgoFile
import com.selradex.vgo.mod.psi.VgoRequireDirective
import com.intellij.codeInsight.codeVision.CodeVisionAnchorKind
import com.intellij.codeInsight.codeVision.CodeVisionEntry
import com.intellij.codeInsight.codeVision.CodeVisionRelativeOrdering
import com.intellij.codeInsight.hints.codeVision.DaemonBoundCodeVisionProvider
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.util.TextRange
import com.intellij.psi.PsiFile
import com.intellij.psi.util.PsiTreeUtil

/**
 * Code vision provider for updating dependencies on require blocks in go.mod.
 * Shows the hint above the first require block if it contains module specs.
 */
abstract class VgoUpdateDependenciesCodeVisionProvider : DaemonBoundCodeVisionProvider {

  override fun computeForEditor(editor: Editor, file: PsiFile): List<Pair<TextRange, CodeVisionEntry>> {
    if (file !is VgoFile) return emptyList()

    // Only the first top-level require directive is considered; a file whose first require block
    // is empty gets no hint even if a later block lists modules.
    val requireBlock = PsiTreeUtil.getChildrenOfTypeAsList(file, VgoRequireDirective::class.java)
      .firstOrNull()
      ?.takeIf { it.moduleSpecList.isNotEmpty() }
      ?: return emptyList()

    // The hint is anchored to the whole require block's range, so with the Top anchor it renders
    // above the block's first line.
    return listOf(requireBlock.textRange to createEntry(file))
  }

  /**
   * Creates the code vision entry for the given file.
   */
  protected abstract fun createEntry(file: VgoFile): VgoUpdateDependenciesCodeVisionEntry

  /**
   * This id ties the provider to its settings group; changing it detaches the hint from any stored
   * enable/disable setting.
   */
  override val groupId: String = "vgo.update.dependencies"

  override val defaultAnchor: CodeVisionAnchorKind
    get() = CodeVisionAnchorKind.Top

  override val relativeOrderings: List<CodeVisionRelativeOrdering>
    get() = emptyList()
}
