/*
 * Renders one profiler-process row as a panel, with the process name and profile icon on the left
 * and the time elapsed since the process started on the right. The same panel instance is filled
 * in and returned for every cell, so each call sets all the properties that change between rows.
 * Highlighting relies on SelectablePanel's rounded selection: selectionColor is set only for the
 * selected row. The elapsed time is computed at render time, so it changes only when the list is
 * repainted.
 */
package com.intellij.go.performance.profiler.main.ui

import com.intellij.go.performance.profiler.main.GoLandProfilerProcess
import com.intellij.icons.AllIcons
import com.intellij.openapi.util.NlsSafe
import com.intellij.ui.components.JBLabel
import com.intellij.ui.popup.list.SelectablePanel
import com.intellij.util.ui.JBFont
import com.intellij.util.ui.JBUI

import java.awt.BorderLayout
import java.awt.Component
import java.awt.Font

import javax.swing.JList
import javax.swing.ListCellRenderer

internal class ProcessCellRenderer : SelectablePanel(), ListCellRenderer<GoLandProfilerProcess> {
  private val nameLabel = JBLabel()
  private val timerLabel = JBLabel()

  init {
    layout = BorderLayout(JBUI.scale(8), 0)
    border = JBUI.Borders.empty(0, 10)

    add(nameLabel, BorderLayout.CENTER)
    add(timerLabel, BorderLayout.EAST)

    nameLabel.font = JBUI.Fonts.label()
    nameLabel.iconTextGap = JBUI.scale(8)
    // A monospaced font keeps every digit the same width, so the timer text does not shift as it
    // changes.
    timerLabel.font = JBFont.create(Font("Monospaced", Font.PLAIN, JBUI.Fonts.label().size))

    selectionArc = JBUI.CurrentTheme.Popup.Selection.ARC.get()
    selectionInsets = JBUI.insets(0, 4)
  }

  override fun getListCellRendererComponent(
    list: JList<out GoLandProfilerProcess>,
    value: GoLandProfilerProcess,
    index: Int,
    isSelected: Boolean,
    cellHasFocus: Boolean,
  ): Component {
    background = list.background

    nameLabel.text = value.name
    nameLabel.icon = AllIcons.Actions.Profile
    timerLabel.text = formatElapsedTime(value.processStartMillis)

    // A null selectionColor means no rounded highlight is painted for unselected rows.
    selectionColor = if (isSelected) JBUI.CurrentTheme.Table.Hover.background(true) else null
    nameLabel.foreground = list.foreground
    timerLabel.foreground = JBUI.CurrentTheme.Label.disabledForeground()

    return this
  }

  @NlsSafe
  private fun formatElapsedTime(startMillis: Long): String {
    // The elapsed time is the current clock minus the start: a start of 10000 read at 75000 passes
    // 65000 ms to formatDuration.
    return formatDuration(System.currentTimeMillis() - startMillis)
  }
}
