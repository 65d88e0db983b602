package com.intellij.llmInstaller.ui

import java.awt.BorderLayout
import java.awt.Dimension
import java.awt.Rectangle
import javax.swing.JComponent
import javax.swing.JPanel
import javax.swing.Scrollable

/**
 * Holds content in a scroll pane so that it follows the viewport's width (its text wraps instead of scrolling
 * sideways) down to [minimumWidth], below which the pane scrolls.
 */
internal class WrapperPatch(content: JComponent, private val minimumWidth: Int) : JPanel(BorderLayout()), Scrollable {
  init {
    add(content, BorderLayout.CENTER)
  }

  override fun getPreferredScrollableViewportSize(): Dimension = preferredSize

  override fun getScrollableUnitIncrement(visibleRect: Rectangle, orientation: Int, direction: Int): Int = 16

  override fun getScrollableBlockIncrement(visibleRect: Rectangle, orientation: Int, direction: Int): Int = visibleRect.height

  override fun getScrollableTracksViewportWidth(): Boolean = (parent?.width ?: 0) >= minimumWidth

  override fun getScrollableTracksViewportHeight(): Boolean = (parent?.height ?: 0) > preferredSize.height
}
