package com.selradex.inspections.modernizer

import com.selradex.i18n.GoBundle
import java.awt.GridBagLayout
import javax.swing.JComponent
import javax.swing.JLabel
import javax.swing.JPanel

/**
 * Centers a placeholder label for when no preview can be shown.
 */
private fun noPreview(): JComponent {
  return JPanel(GridBagLayout()).apply {
    add(JLabel(GoBundle.message("go.syntax.update.tool.window.no.preview.text")))
  }
}
