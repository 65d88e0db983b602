/*
 * Offers a dialog scope item for a VgoFile that analyzes the file's whole directory.
 */
package com.selradex.codeInsight.syntaxUpdates

import com.selradex.vgo.mod.psi.VgoFile
import com.intellij.analysis.AnalysisScope
import com.intellij.analysis.dialog.ModelScopeItem

internal class GoThisModuleScopeItem(val vgoFile: VgoFile) : ModelScopeItem {
  val moduleName: String?
    get() = vgoFile.moduleName

  override fun getScope(): AnalysisScope {
    val dir = vgoFile.containingDirectory
    // Falls back to the lone file when it has no containing directory.
    return if (dir != null) AnalysisScope(dir) else AnalysisScope(vgoFile)
  }
}
