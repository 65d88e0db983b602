// Host stand-in: a place in a row whose component is set, and replaced, after the panel is built.
package com.intellij.ui.dsl.builder

import com.intellij.ui.dsl.gridLayout.UnscaledGaps
import java.awt.BorderLayout
import javax.swing.BorderFactory
import javax.swing.JComponent
import javax.swing.JPanel

class Placeholder internal constructor(private val holder: JPanel) {
  var component: JComponent? = null
    set(value) {
      field = value
      holder.removeAll()
      value?.let { holder.add(it, BorderLayout.CENTER) }
      holder.revalidate()
      holder.repaint()
    }

  fun align(align: Align): Placeholder = this

  fun customize(gaps: UnscaledGaps): Placeholder {
    holder.border = BorderFactory.createEmptyBorder(gaps.top, gaps.left, gaps.bottom, gaps.right)
    return this
  }
}
