/*
 * Dialog scope item that always analyzes the entire project passed to its constructor.
 */
package com.selradex.codeInsight.syntaxUpdates

import com.intellij.analysis.AnalysisScope
import com.intellij.analysis.dialog.ModelScopeItem
import com.intellij.openapi.project.Project

internal class GoWholeProjectScopeItem(private val project: Project) : ModelScopeItem {
  override fun getScope(): AnalysisScope = AnalysisScope(project)
}
