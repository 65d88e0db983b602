// Host stand-in: the kinds of code vision entries.
package com.intellij.codeInsight.codeVision.ui.model

import com.intellij.codeInsight.codeVision.CodeVisionEntry
import com.intellij.openapi.editor.Editor
import javax.swing.Icon

/** An entry shown as text. */
open class TextCodeVisionEntry(
  val text: String,
  providerId: String,
  icon: Icon? = null,
  longPresentation: String = text,
  tooltip: String = "",
) : CodeVisionEntry(providerId, icon, longPresentation, tooltip)

/** An entry that handles its own clicks. */
interface CodeVisionPredefinedActionEntry {
  fun onClick(editor: Editor)
}
