package com.intellij.ide

import com.intellij.openapi.util.text.HtmlChunk
import javax.swing.JComponent

/** Host stand-in: sets an HTML tooltip. */
fun JComponent.setToolTipText(text: HtmlChunk?) {
  toolTipText = text?.let { "<html>$it</html>" }
}
