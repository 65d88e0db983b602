// Host stand-in: the settings side of the next-edit plug-in (suggestions of the next edit), another plug-in that is not
// here. It finds inline completion's settings through its extension point.
package com.intellij.ml.llm.nextEdits.backend.settings

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.util.registry.Registry
import com.intellij.psi.PsiFile

/** Host stand-in: what inline completion tells the next-edit feature of its own settings. */
interface CloudCompletionSettingsProvider {
  val isIndicatorEnabled: Boolean
  val isCompletionInCommentsEnabled: Boolean
  val isLocalModelConfigured: Boolean
  val isSyntaxCheckEnabled: Boolean

  suspend fun isCloudCompletionEnabledAt(editor: Editor, psiFile: PsiFile, offset: Int): Boolean
}

/** Whether next-edit suggestions are on: the registry key `llm.nextEdits.enabled` (off by default). */
fun isNextEditEnabled(): Boolean = Registry.`is`("llm.nextEdits.enabled", false)
