package com.selradex.vgo.mod.codeInsight.modernizer

import com.intellij.codeInsight.codeVision.ui.model.TextCodeVisionEntry
import com.intellij.ui.AnimatedIcon

import javax.swing.Icon

/**
 * CodeVision entry displayed while the modernize pipeline is preparing.
 */
class VgoModernizerPreparingEntry(
  text: String,
  providerId: String,
  icon: Icon? = AnimatedIcon.Default.INSTANCE,
  longPresentation: String = text,
  tooltip: String = text,
) : TextCodeVisionEntry(text, providerId, icon, longPresentation, tooltip)
