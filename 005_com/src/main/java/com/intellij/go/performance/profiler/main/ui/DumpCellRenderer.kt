/*
 * Renders each profile history entry as one list row: the entry name fills the centre and a
 * dimmed, monospaced timestamp sits on the right. Swing calls getListCellRendererComponent for
 * every visible cell, and this one panel is refilled and returned each time. So every property
 * that differs between cells must be set again on each call.
 */
package com.intellij.go.performance.profiler.main.ui

import com.intellij.go.performance.profiler.profiles.GoProfileHistoryEntry
import com.intellij.ui.components.JBLabel
import com.intellij.ui.popup.list.SelectablePanel
import com.intellij.util.text.DateFormatUtil
import com.intellij.util.ui.JBFont
import com.intellij.util.ui.JBUI
import java.awt.BorderLayout
import java.awt.Component
import java.awt.Font
import java.nio.file.Files
import javax.swing.JList
import javax.swing.ListCellRenderer

internal class DumpCellRenderer : SelectablePanel(), ListCellRenderer<GoProfileHistoryEntry> {
    private val nameLabel = JBLabel()
    private val timestampLabel = JBLabel()

    init {
        layout = BorderLayout(JBUI.scale(8), 0)
        border = JBUI.Borders.empty(0, 10)

        add(nameLabel, BorderLayout.CENTER)
        add(timestampLabel, BorderLayout.EAST)

        nameLabel.font = JBUI.Fonts.label()
        // A monospaced font at the normal label size lines the timestamps up in a column across
        // rows.
        timestampLabel.font = JBFont.create(Font(Font.MONOSPACED, Font.PLAIN, JBUI.Fonts.label().size))

        setSelectionArc(JBUI.CurrentTheme.Popup.Selection.ARC.get())
        selectionInsets = JBUI.insets(0, 4)
    }

    override fun getListCellRendererComponent(
        list: JList<out GoProfileHistoryEntry>,
        value: GoProfileHistoryEntry,
        index: Int,
        isSelected: Boolean,
        cellHasFocus: Boolean
    ): Component {
        // Reset on every call because the shared panel may still carry the previous cell's state.
        background = list.background

        nameLabel.text = value.name
        timestampLabel.text = DateFormatUtil.formatDateTime(value.timestamp)

        // Null removes the rounded highlight that a previously rendered selected row left behind.
        selectionColor = if (isSelected) JBUI.CurrentTheme.Table.Hover.background(true) else null

        // Entries whose dump file no longer exists are shown greyed out
        nameLabel.foreground = if (Files.exists(value.path)) list.foreground else JBUI.CurrentTheme.Label.disabledForeground()
        timestampLabel.foreground = JBUI.CurrentTheme.Label.disabledForeground()

        return this
    }
}
