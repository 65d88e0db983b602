/*
 * Defines the columns of a table of per-function profile rows. Each column reads one value from a
 * TopTableItem, supplies the comparator used to sort by that column and picks the renderer that
 * draws its cells. The sealed base holds alignment, tooltip and width hints through
 * ColumnMetadata, and each subclass sets them with constructor arguments. The flat and cumulative
 * time columns show preformatted strings but sort on the matching numeric values, so their order
 * is numeric rather than textual. ALL_COLUMNS sets the order of the columns, with one new instance
 * of each.
 */
package com.intellij.go.performance.profiler.viewer.top

import com.intellij.go.performance.GoPerformanceBundle
import com.intellij.go.performance.profiler.viewer.common.ColumnMetadata
import com.intellij.go.performance.profiler.viewer.common.GoPercentageRenderer
import com.intellij.openapi.util.NlsSafe
import com.intellij.ui.ColoredTableCellRenderer
import com.intellij.ui.speedSearch.SpeedSearchUtil
import com.intellij.util.ui.ColumnInfo
import com.intellij.util.ui.JBUI
import org.jetbrains.annotations.Nls
import javax.swing.JTable
import javax.swing.SwingConstants
import javax.swing.table.TableCellRenderer

/**
 * Table columns for the top view mode.
 *
 * Defines columns for displaying function-level aggregated metrics:
 * - Function name (sortable)
 * - Inline status (sortable)
 * - Self time (flat) in absolute value and percentage (sortable)
 * - Cumulative time (cum) in absolute value and percentage (sortable)
 * - Sum percentage (not sortable)
 */
sealed class GoTopColumn<T>(
  @Nls name: String,
  override val alignment: Int? = null,
  override val tooltip: String? = null,
  val minWidth: Int? = null,
  val preferredWidth: Int? = null,
  val maxWidth: Int? = null,
) : ColumnInfo<TopTableItem, T>(name), ColumnMetadata {

    /**
     * Left-aligned and given only a preferred width of 400, so its minimum and maximum widths stay
     * null.
     */
    internal class Function : GoTopColumn<String>(
      GoPerformanceBundle.message("go.profiler.viewer.column.function"),
      SwingConstants.LEFT,
      GoPerformanceBundle.message("go.profiler.viewer.column.function.tooltip"),
      preferredWidth = 400,
    ) {

        override fun valueOf(item: TopTableItem): String = item.name

        /**
         * Sorts by the natural String order, which compares character codes, so uppercase names
         * come before lowercase ones.
         */
        override fun getComparator(): Comparator<TopTableItem> = compareBy { it.name }

        /**
         * A new renderer object is built on every call, and the item argument is ignored.
         */
        override fun getRenderer(item: TopTableItem?): TableCellRenderer = object : ColoredTableCellRenderer() {
            override fun customizeCellRenderer(
              table: JTable,
              @NlsSafe value: Any?,
              selected: Boolean,
              hasFocus: Boolean,
              row: Int,
              column: Int
            ) {
                // A value that is not a String, including null, leaves the cell empty and skips
                // the padding and the highlighting.
                if (value !is String) return

                // Pads 2 pixels above and below and 4 pixels at the left and right.
                border = JBUI.Borders.empty(2, 4)
                append(value)

                // Runs after append so that the highlighting can mark the matched parts of text
                // already in the component; true limits it to the main text.
                SpeedSearchUtil.applySpeedSearchHighlighting(table, this, true, selected)
            }
        }
    }

    internal class Inlined : GoTopColumn<String>(
      GoPerformanceBundle.message("go.profiler.viewer.column.inlined"),
      SwingConstants.CENTER,
      GoPerformanceBundle.message("go.profiler.viewer.column.inlined.tooltip"),
      minWidth = 100,
      preferredWidth = 130,
      maxWidth = 200,
    ) {

        /**
         * The cell shows the label text, but the comparator below sorts on inlineStatus itself.
         */
        override fun valueOf(item: TopTableItem): String = item.inlineStatus.label

        /**
         * Uses the natural ordering of inlineStatus, not the alphabetical order of its label.
         */
        override fun getComparator(): Comparator<TopTableItem> = compareBy { it.inlineStatus }

        override fun getRenderer(item: TopTableItem?): TableCellRenderer = GoTopInlinedRenderer()
    }

    internal class Flat : GoTopColumn<String>(
      GoPerformanceBundle.message("go.profiler.viewer.column.flat"),
      SwingConstants.RIGHT,
      GoPerformanceBundle.message("go.profiler.viewer.column.flat.tooltip"),
      minWidth = 80,
      preferredWidth = 100,
      maxWidth = 180,
    ) {

        /**
         * The cell shows the preformatted string, while sorting uses flatValue.
         */
        override fun valueOf(item: TopTableItem): String = item.flatFormat

        /**
         * Sorting on the number keeps values such as "900ms" and "1.2s" in numeric order, where
         * string comparison would put "1.2s" first.
         */
        override fun getComparator(): Comparator<TopTableItem> = compareBy { it.flatValue }

        override fun getRenderer(item: TopTableItem?): TableCellRenderer = GoTopMetricRenderer()
    }

    internal class FlatPercent : GoTopColumn<Double>(
      GoPerformanceBundle.message("go.profiler.viewer.column.flat.percent"),
      SwingConstants.RIGHT,
      GoPerformanceBundle.message("go.profiler.viewer.column.flat.percent.tooltip"),
      minWidth = 80,
      preferredWidth = 100,
      maxWidth = 180,
    ) {

        /**
         * A raw Double, formatted for display by GoPercentageRenderer.
         */
        override fun valueOf(item: TopTableItem): Double = item.flatPercent

        override fun getComparator(): Comparator<TopTableItem> = compareBy { it.flatPercent }

        override fun getRenderer(item: TopTableItem?): TableCellRenderer = GoPercentageRenderer()
    }

    internal class Cumulative : GoTopColumn<String>(
      GoPerformanceBundle.message("go.profiler.viewer.column.cum"),
      SwingConstants.RIGHT,
      GoPerformanceBundle.message("go.profiler.viewer.column.cum.tooltip"),
      minWidth = 80,
      preferredWidth = 100,
      maxWidth = 180,
    ) {

        /**
         * Works like Flat: the formatted text is displayed and cumValue is sorted on.
         */
        override fun valueOf(item: TopTableItem): String = item.cumFormat

        override fun getComparator(): Comparator<TopTableItem> = compareBy { it.cumValue }

        override fun getRenderer(item: TopTableItem?): TableCellRenderer = GoTopMetricRenderer()
    }

    internal class CumulativePercent : GoTopColumn<Double>(
      GoPerformanceBundle.message("go.profiler.viewer.column.cum.percent"),
      SwingConstants.RIGHT,
      GoPerformanceBundle.message("go.profiler.viewer.column.cum.percent.tooltip"),
      minWidth = 80,
      preferredWidth = 100,
      maxWidth = 180,
    ) {

        override fun valueOf(item: TopTableItem): Double = item.cumPercent

        override fun getComparator(): Comparator<TopTableItem> = compareBy { it.cumPercent }

        override fun getRenderer(item: TopTableItem?): TableCellRenderer = GoPercentageRenderer()
    }

    /**
     * Its minimum width of 50 is the smallest of the percentage columns; the others use 80.
     */
    internal class SumPercent : GoTopColumn<Double>(
      GoPerformanceBundle.message("go.profiler.viewer.column.sum.percent"),
      SwingConstants.RIGHT,
      GoPerformanceBundle.message("go.profiler.viewer.column.sum.percent.tooltip"),
      minWidth = 50,
      preferredWidth = 100,
      maxWidth = 180,
    ) {

        override fun valueOf(item: TopTableItem): Double = item.sumPercent

        override fun getComparator(): Comparator<TopTableItem>? = null  // Not sortable

        override fun getRenderer(item: TopTableItem?): TableCellRenderer = GoTopSumPercentRenderer()
    }

    companion object {

        /**
         * Lists the flat metrics first, then the sum, the cumulative metrics, the function name
         * and the inline status.
         */
        val ALL_COLUMNS: Array<GoTopColumn<*>> = arrayOf(
          Flat(),
          FlatPercent(),
          SumPercent(),
          Cumulative(),
          CumulativePercent(),
          Function(),
          Inlined()
        )
    }
}
