/*
 * Shows profile history entries in a list whose empty-state text sits at the top-left instead of
 * the centre. A custom StatusText replaces the built-in one. getEmptyText returns it,
 * paintComponent draws it after the list content, and it shows only while the list has no items.
 */
package com.intellij.go.performance.profiler.main.ui

import com.intellij.go.performance.profiler.profiles.GoProfileHistoryEntry
import com.intellij.ui.CollectionListModel
import com.intellij.ui.components.JBList
import com.intellij.util.ui.JBUI
import com.intellij.util.ui.StatusText
import com.intellij.util.ui.UIUtil
import java.awt.Graphics
import java.awt.Rectangle

internal class DumpList(model: CollectionListModel<GoProfileHistoryEntry>) :
    JBList<GoProfileHistoryEntry>(model) {

    // Empty text drawn at the top-left corner instead of the default centered position
    private val topStatusText =
        object : StatusText(this) {
            override fun isStatusVisible(): Boolean = this@DumpList.isEmpty

            override fun getTextComponentBound(): Rectangle {
                val size = preferredSize
                // The text is inset 6 scaled pixels on both axes and keeps its own preferred size.
                return Rectangle(JBUI.scale(6), JBUI.scale(6), size.width, size.height)
            }
        }

    init {
        // Clearing the inherited empty text stops it from also being painted in the centre.
        super.getEmptyText().clear()
        putClientProperty(UIUtil.NOT_IN_HIERARCHY_COMPONENTS, topStatusText.wrappedFragmentsIterable)
    }

    override fun getEmptyText(): StatusText = topStatusText

    override fun paintComponent(g: Graphics) {
        super.paintComponent(g)
        topStatusText.paint(this, g)
    }
}
