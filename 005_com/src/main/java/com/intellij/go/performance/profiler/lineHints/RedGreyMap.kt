/*
 * Supplies the label colours for hot, normal and ignored lines, plus the error stripe colour.
 */
package com.intellij.go.performance.profiler.lineHints

import com.intellij.ui.JBColor
import com.intellij.util.ui.JBUI
import java.awt.Color

object RedGreyMap {
    /**
     * Each colour is built by color from a theme key and a JBColor holding a light and a dark
     * value.
     */
    val hotBackground = color("LineProfiler.HotLine.labelBackground", JBColor(0xFFE0E0, 0x593D41))
    val hotHoverBackground = color("LineProfiler.HotLine.hoverBackground", JBColor(0xFFCCCC, 0x704745))
    val hotForeground = color("LineProfiler.HotLine.foreground", JBColor(0xC7222D, 0xFF5261))

    val basicBackground = color("LineProfiler.Line.labelBackground", JBColor(0xDFDFDF, 0x43474A))
    val basicHoverBackground = color("LineProfiler.Line.hoverBackground", JBColor(0xD1D1D1, 0x4A4E52))
    val basicForeground = color("LineProfiler.Line.foreground", JBColor(0x616769, 0x787878))


    /**
     * Uses the same values as basicBackground; only the key differs.
     */
    val ignoredBackground = color("LineProfiler.IgnoredLine.labelBackground", JBColor(0xDFDFDF, 0x43474A))
    val ignoredForeground = color("LineProfiler.IgnoredLine.foreground", JBColor(0xB0B0B0, 0x646464))


    /**
     * Taken from the focus theme's error colour, not from a LineProfiler key.
     */
    val errorStripeBackground: Color = JBUI.CurrentTheme.Focus.errorColor(true)
}
