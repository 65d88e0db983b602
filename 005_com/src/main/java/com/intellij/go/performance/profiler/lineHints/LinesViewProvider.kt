/*
 * Turns a LinesGroup into what a line label shows: the formatted hit count, plus text and
 * background colours chosen from RedGreyMap by modified, hot and selected state.
 */
package com.intellij.go.performance.profiler.lineHints

import com.intellij.openapi.util.NlsSafe
import com.intellij.profiler.api.ValueMetricPrinter
import com.intellij.profiler.api.ValueMetricPrinterWithUnits
import java.awt.Color

class LinesViewProvider(internal val lines: LinesGroup) {
    private val printer =
            ValueMetricPrinterWithUnits(ValueMetricPrinter.Default)
    /**
     * Derived once from the group's metric when the provider is created.
     */
    private val metric = replaceMetric(lines.metric)


    @NlsSafe
    fun formatHits(hits: Long): String {
        return printer.print(metric, hits)
    }


    fun getLineText(line: Int): String? {
        // Null here makes LineMarker skip the label for that line.
        val totalHits = lines.getTotalHits(line) ?: return null
        return formatHits(totalHits)
    }


    fun getTextColor(line: Int, isModified: Boolean): Color? {
        // Modified lines always use the ignored colour, whether hot or not.
        if (isModified) return RedGreyMap.ignoredForeground
        val isHot = lines.isHotLine(line)
        return if (isHot) RedGreyMap.hotForeground else RedGreyMap.basicForeground
    }


    fun getBackground(line: Int, isSelected: Boolean, isModified: Boolean): Color? {
        // A modified line keeps the same ignored background whether selected or not.
        if (isModified) return RedGreyMap.ignoredBackground
        val isHot = lines.isHotLine(line)

        // Four cases: hot lines use the hot pair, other lines the basic pair, each with a hover
        // shade when selected.
        return if (isHot) if (isSelected) RedGreyMap.hotHoverBackground else RedGreyMap.hotBackground
        else if (isSelected) RedGreyMap.basicHoverBackground else RedGreyMap.basicBackground
    }


    fun getErrorStripeColor(): Color {
        return RedGreyMap.errorStripeBackground
    }
}
