package com.selradex.vgo.mod.codeInsight.editorActions

import com.intellij.codeInsight.codeVision.ui.model.CodeVisionPredefinedActionEntry
import com.intellij.codeInsight.codeVision.ui.model.TextCodeVisionEntry

/**
 * The hint above a go.mod's first require block that updates its dependencies; the provider that
 * creates it decides what a click runs.
 */
abstract class VgoUpdateDependenciesCodeVisionEntry(
  providerId: String,
  text: String,
  tooltip: String,
) : TextCodeVisionEntry(text, providerId, null, text, tooltip), CodeVisionPredefinedActionEntry
