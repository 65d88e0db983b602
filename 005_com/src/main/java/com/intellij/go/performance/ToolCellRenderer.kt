/*
 * Renders each tools-list entry as a rounded, selectable row showing the tool's icon and name. One
 * panel and one label serve every cell, so each call resets the text, icon, colors and selection
 * color.
 */
package com.intellij.go.performance

import com.intellij.ui.components.JBLabel
import com.intellij.ui.popup.list.SelectablePanel
import com.intellij.util.ui.JBUI
import java.awt.BorderLayout
import java.awt.Component
import javax.swing.JList
import javax.swing.ListCellRenderer

internal class ToolCellRenderer : SelectablePanel(), ListCellRenderer<PerformanceTool> {
  private val label = JBLabel()

  init {
    layout = BorderLayout()
    border = JBUI.Borders.empty(0, 10)

    add(label, BorderLayout.CENTER)
    label.iconTextGap = JBUI.scale(8)

    // The arc and side insets come from the current theme's popup selection settings.
    selectionArc = JBUI.CurrentTheme.Popup.Selection.ARC.get()
    selectionInsets = JBUI.insets(0, 4)
  }

  override fun getListCellRendererComponent(
    list: JList<out PerformanceTool>,
    value: PerformanceTool,
    index: Int,
    isSelected: Boolean,
    cellHasFocus: Boolean,
  ): Component {
    // Colors are taken from the list on each call, so rows follow the list's current theme.
    background = list.background

    label.text = value.name
    label.icon = value.icon
    label.foreground = list.foreground

    // The selection color is cleared for unselected rows, so a color set while rendering a
    // selected row doesn't carry over to the next row.
    selectionColor = if (isSelected) JBUI.CurrentTheme.Table.Selection.background(true) else null

    return this
  }
}
