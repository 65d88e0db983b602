/*
 * Paints a profiler hit-count label for one source line in the editor: a rounded, right-aligned
 * box with an optional flame icon and the formatted hit count. Text and colours come from
 * LinesViewProvider, and the flame appears only when LinesGroup.isFireLine says so. paintComponent
 * and startX add up the same text width, gaps and icon width, so the box always ends hRightMargin
 * short of the component's right end. calculateWidth estimates the same content's width without an
 * instance.
 */
package com.intellij.go.performance.profiler.lineHints

import com.intellij.go.performance.GOPerformanceIcons
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.ex.util.EditorUIUtil
import com.intellij.openapi.editor.impl.EditorImpl
import com.intellij.ui.ExperimentalUI
import com.intellij.ui.scale.JBUIScale
import com.intellij.util.IconUtil
import com.intellij.util.ui.JBUI
import java.awt.Color
import java.awt.Graphics
import java.awt.Graphics2D
import java.awt.Rectangle
import java.awt.font.TextAttribute
import javax.swing.Icon
import javax.swing.JComponent

/**
 * When isModified is true the label takes the ignored look: struck-through text, a greyed flame
 * and the ignored colours.
 */
class LineMarker(private val originalLine: Int, private val isModified: Boolean, private val lines: LinesGroup, private val isSelected: () -> Boolean, private val editor: Editor, private val provider: LinesViewProvider, private val flameIcon: Icon = GOPerformanceIcons.Flame) : JComponent() {
    /**
     * Calls the lambda on every paint, so hover changes show up without rebuilding the marker.
     */
    private val selected: Boolean
        get() = this.isSelected()

    override fun paintComponent(g: Graphics?) {
        super.paintComponent(g)
        g as Graphics2D
        val r = bounds
        // A line with no hits entry gets no label, and a null background also stops before
        // anything is drawn.
        val text = provider.getLineText(originalLine) ?: return

        g.color = provider.getBackground(originalLine, selected, isModified) ?: return

        val baseFont = getCurrentFont(editor)
        g.font = if (isModified) baseFont.deriveFont(mapOf(TextAttribute.STRIKETHROUGH to TextAttribute.STRIKETHROUGH_ON)) else baseFont
        // Measures with the base font, not the struck-through one, so widths match what startX
        // computes.
        val fm = editor.component.getFontMetrics(baseFont)
        val textWidth: Int = fm.stringWidth(text)

        val hasIcon = lines.isFireLine(originalLine)
        val icon = if (hasIcon) {
            val scaledIcon = EditorUIUtil.scaleIcon(flameIcon, editor as EditorImpl)
            if (isModified) {
                // The `!!` assumes scaleIcon returned an icon for the flame.
                IconUtil.colorize(scaledIcon!!, RedGreyMap.ignoredForeground)
            } else scaledIcon
        } else null

        val additionalWidth = scale(iconWidthWithGap(hasIcon))
        // Example with bounds.x 0, width 100, text width 40, hGap 6, icon width 16 and margin 6,
        // all already scaled: startX is 100-40-12-16-6 = 26 and the width is 40+12+16 = 68, so the
        // box ends at 94.
        val rect = Rectangle(startX, r.y + vGap, textWidth + (2 * hGap) + additionalWidth, r.height - (2 * vGap))

        val round = if (ExperimentalUI.isNewUI()) scale(4) else scale(2)

        // fillRoundRect takes arc diameters, hence the doubled radius.
        g.fillRoundRect(rect.x, rect.y, rect.width, rect.height, 2 * round, 2 * round)

        if (icon != null) {
            // The icon is centred vertically in the box, one hGap in from its left edge.
            icon.paintIcon(editor.component, g, rect.x + (hGap), rect.y + (rect.height / 2 - icon.iconHeight / 2))
        }

        // A null text colour leaves the background and icon painted but draws no text.
        val textColor: Color = provider.getTextColor(originalLine, isModified) ?: return

        g.color = textColor

        // baseline placed so the text sits visually centered in the label
        g.drawString(text, rect.x + hGap + additionalWidth, rect.y + rect.height / 2 + fm.ascent * 2 / 5)
    }


    val startX: Int
        get() {
            val text = provider.getLineText(originalLine) ?: return 0
            val fm = editor.component.getFontMetrics(getCurrentFont(editor))
            val textWidth: Int = fm.stringWidth(text)

            val additionalWidth = scale(iconWidthWithGap(lines.isFireLine(originalLine)))
            // Must stay in step with the width built in paintComponent, or the box would drift off
            // its right margin.
            return bounds.x + bounds.width - textWidth - (2 * hGap) - additionalWidth - hRightMargin
        }

    companion object {
        private const val FLAME_ICON_SIZE = 14

        fun calculateWidth(provider: LinesViewProvider, originalLine: Int, editor: Editor): Int {
            (editor as EditorImpl)
            val text = provider.getLineText(originalLine) ?: return 0
            val currentFont = getCurrentFont(editor)
            // measure with the font size the editor would have without its own zoom
            val f = currentFont.deriveFont(currentFont.size2D / JBUIScale.scale(editor.scale))
            val fm = editor.component.getFontMetrics(f)
            val textWidth: Int = fm.stringWidth(text)

            val additionalWidth = iconWidthWithGap(provider.lines.isFireLine(originalLine))
            // No gap or icon width is scaled here, so the result is in unscaled units; text 40
            // wide on a fire line gives 40+16+12+4+6 = 78.
            return textWidth + additionalWidth + (2 * 6) + 4 + 3 * 2
        }

        private fun iconWidthWithGap(hasIcon: Boolean): Int = if (hasIcon) 16 else 0
    }

    /**
     * Applies the editor's own zoom first, then the IDE-wide UI scale.
     */
    private fun scale(x: Int): Int = JBUI.scale(EditorUIUtil.scaleWidth(x, editor as EditorImpl))

    private inline val hGap: Int get() = scale(6)
    private inline val hRightMargin: Int get() = scale(6)
    private inline val vGap: Int get() = scale(1)
}
