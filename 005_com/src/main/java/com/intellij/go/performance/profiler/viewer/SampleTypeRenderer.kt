/*
 * Renders each sample-type index in the chooser popup as its sample name, reusing one panel for
 * every row.
 */
package com.intellij.go.performance.profiler.viewer

import com.intellij.go.performance.profiler.parser.Profile
import com.intellij.go.performance.profiler.parser.getSampleName
import com.intellij.ui.components.JBLabel
import com.intellij.ui.popup.list.SelectablePanel
import com.intellij.util.ui.JBUI
import java.awt.BorderLayout
import java.awt.Component
import javax.swing.JList
import javax.swing.ListCellRenderer

internal class SampleTypeRenderer(private val profile: Profile) : SelectablePanel(), ListCellRenderer<Int> {
  private val label = JBLabel()

  init {
    layout = BorderLayout()
    border = JBUI.Borders.empty(0, 20)
    add(label, BorderLayout.CENTER)

    selectionArc = JBUI.CurrentTheme.Popup.Selection.ARC.get()
    selectionInsets = JBUI.insets(0, 6)
  }

  override fun getListCellRendererComponent(
    list: JList<out Int>,
    value: Int?,
    index: Int,
    isSelected: Boolean,
    cellHasFocus: Boolean
  ): Component {
    // Resets to the list background on each call because the single panel is shared across rows.
    super.setBackground(list.background)

    // A null value renders as an empty label.
    label.text = value?.let { profile.getSampleName(it) } ?: ""
    label.foreground = list.foreground

    // A null selection color leaves unselected rows unhighlighted, while selected rows get the
    // theme's rounded selection fill.
    super.setSelectionColor(if (isSelected) JBUI.CurrentTheme.List.Selection.background(true) else null)

    return this
  }
}
