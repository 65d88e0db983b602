/*
 * Draws and describes the nodes of a Go profiler flame graph. Each node's background, text and
 * border colors come from the color scheme that the base renderer picks for its call, and nodes
 * whose share of all calls is at or below filterValue are drawn pale. paintText writes the node
 * name, the group icon, the folded-group label and the call comment, and it relies on beforePaint
 * having measured the ellipsis width first. Tooltips come either as HTML text or as a Swing panel
 * with a fraction bar, and both read per-node fractions by casting the model to
 * CallUsageNodeFlameGraphModel.
 */
package com.intellij.go.performance.profiler.viewer.flame

import com.intellij.go.performance.profiler.viewer.GoProfilerUISettings
import com.intellij.openapi.util.text.HtmlBuilder
import com.intellij.openapi.util.text.HtmlChunk
import com.intellij.profiler.api.BaseCallStackElement
import com.intellij.profiler.api.HtmlWrappingValueMetricPrinter
import com.intellij.profiler.api.ValueMetric
import com.intellij.profiler.api.ValueMetricPrinter
import com.intellij.profiler.api.ValueMetricPrinterWithUnits
import com.intellij.profiler.model.CallTreeNode
import com.intellij.profiler.profilerMessage
import com.intellij.profiler.ui.BaseCallStackElementRenderer
import com.intellij.profiler.ui.callusage.UIVisibleCallTreeNodeInfo
import com.intellij.profiler.ui.flamechart.ColorType
import com.intellij.profiler.ui.flamechart.FlameChartColorScheme
import com.intellij.profiler.ui.flamechart.FlameChartColors
import com.intellij.profiler.ui.flamegraph.CallUsageNodeFlameGraphModel
import com.intellij.profiler.ui.flamegraph.DefaultFlameGraphRenderer
import com.intellij.profiler.ui.flamegraph.FlameGraphModel
import com.intellij.profiler.ui.flamegraph.FlameGraphNode
import com.intellij.profiler.ui.flamegraph.FlameGraphPanel
import com.intellij.profiler.ui.flamegraph.FlameGraphTooltipColors
import com.intellij.profiler.ui.flamegraph.GroupRootFlameGraphNode
import com.intellij.profiler.ui.grouping.FoldingNodesGroup
import com.intellij.ui.SimpleColoredComponent
import com.intellij.ui.SimpleTextAttributes
import com.intellij.ui.components.JBLabel
import com.intellij.util.ui.JBFont
import com.intellij.util.ui.JBInsets
import com.intellij.util.ui.JBUI
import com.intellij.util.ui.components.BorderLayoutPanel
import java.awt.Color
import java.awt.Dimension
import java.awt.FlowLayout
import java.awt.Font
import java.awt.Graphics
import java.awt.Graphics2D
import java.awt.Rectangle
import java.awt.geom.RectangularShape
import javax.swing.JComponent
import javax.swing.JPanel
import kotlin.math.max

/**
 * Subclasses can change how colors are chosen through getColor and can change the tooltip metrics
 * through getTooltipText(uiInfo) and createFrameMetricsComponent.
 */
open class GoFlameChartColorsRenderer(
  private val baseRenderer: BaseCallStackElementRenderer,
  protected val metric: ValueMetric
) : DefaultFlameGraphRenderer<CallTreeNode<BaseCallStackElement>>() {
  /**
   * Holds 0 until the first beforePaint, so until then no node is skipped for being too narrow.
   */
  private var ellipsisStringWidth = 0

  /**
   * A fraction of all calls; 0.0 turns pale filtering off, and 0.05 pales every node with 5% or
   * less of all calls.
   */
  var filterValue = 0.0
  private val metricPrinter = ValueMetricPrinterWithUnits(ValueMetricPrinter.Default)
  /**
   * The innermost printer wraps the default metric text in <b> tags before units and the HTML
   * wrapper are applied.
   */
  private val htmlMetricPrinter: ValueMetricPrinter =
    HtmlWrappingValueMetricPrinter(ValueMetricPrinterWithUnits(HtmlValueMetricPrinter()))

  /**
   * Nodes without data give null, so getTooltipText returns null for them.
   */
  override fun getDisplayableText(model: FlameGraphModel<CallTreeNode<BaseCallStackElement>>, node: CallTreeNode<BaseCallStackElement>): String? =
    node.data?.call?.let(baseRenderer::getText)

  override fun beforePaint(component: FlameGraphPanel<CallTreeNode<BaseCallStackElement>>, g: Graphics2D) {
    super.beforePaint(component, g)
    // Measured with the font in place before paintText may switch it to bold.
    ellipsisStringWidth = g.fontMetrics.stringWidth("...")
  }

  override fun paintText(
    component: FlameGraphPanel<CallTreeNode<BaseCallStackElement>>,
    g: Graphics2D,
    bounds: FlameGraphNode<CallTreeNode<BaseCallStackElement>>,
    realShape: RectangularShape,
  ) {
    val boundsWidth = component.calculateWidth(bounds)
    val boundsHeight = component.calculateHeight(bounds)
    // Blocks narrower than "..." get no text at all.
    if (boundsWidth < ellipsisStringWidth) return

    val foregroundType = foregroundType(component, bounds)
    g.color = if (shouldBeFilteredOut(component, bounds)) {
      FlameChartColors.PALE.color(foregroundType)
    } else {
      getColor(bounds) { it.color(foregroundType) }.orDefault { FlameChartColors.PARENT.color(foregroundType) }
    }

    val callStackElement: BaseCallStackElement? = bounds.content.data?.call

    // Only the current search result node is drawn in bold.
    if (component.searchResultNode == bounds) g.font = g.font.deriveFont(Font.BOLD)

    val fm = g.getFontMetrics(g.font)
    // With sticky text the label starts at the visible clip edge, so it stays readable when the
    // block begins off-screen; a clip x of 40 gives 40 + 1 + 6 = 47, and without sticky text it is
    // 6.
    val contentStart =
      (if (GoProfilerUISettings.instance.state.flameGraphState.stickyText) g.clipBounds.x + 1 else 0) +
      VERTICAL_GAP
    var x = contentStart
    // Places the baseline near the vertical center; a height of 20 and an ascent of 10 give 10 + 4
    // = 14.
    val y = boundsHeight / 2 + fm.ascent * 2 / 5
    // leave room for the group icon
    if (bounds is GroupRootFlameGraphNode) {
      x += bounds.iconWidth + 4
    }
    // The width is the room left after the start offset and is passed to fillTextInsideNode to fit
    // the name.
    val r = Rectangle(x, y, boundsWidth - x, component.height)

    // When a node has no call, or when fillTextInsideNode returns null, the node at depth 0 or 1
    // reads "all" and deeper nodes stay blank.
    val name = when {
      callStackElement != null -> baseRenderer.fillTextInsideNode(callStackElement, r, g.fontMetrics)
      bounds.depth <= 1 -> "all"
      else -> ""
    } ?: if (bounds.depth <= 1) "all" else ""

    g.clip(realShape) // don't allow text to draw outside block's bounds

    var offset = r.x
    g.drawString(name, offset, r.y)
    offset += g.fontMetrics.stringWidth(name)

    // Names shorter than three characters (for example a truncated "..") hide the group icon, the
    // expand label and the comment.
    val shouldDrawContent = name.isNotBlank() && name.length >= 3

    if (bounds is GroupRootFlameGraphNode) {
      bounds.setIconVisible(shouldDrawContent)
    }

    if (shouldDrawContent) {
      if (bounds is GroupRootFlameGraphNode) {
        // The icon goes at contentStart, in the space reserved before x was moved past it.
        bounds.drawIcon(component, g, contentStart, boundsHeight)
        if (bounds.group.isFolded) {
          val expandLabelText = (bounds.content as FoldingNodesGroup<*>).getExpandLabelText()
          // offset moves past the expand label only when it was drawn, so the comment follows
          // right after it.
          drawAdditionalString(g, expandLabelText, r, offset + 5, r.y, g.color)?.let { width ->
            offset = offset + width + 5
          }
        }
      }

      val comment = callStackElement?.let { baseRenderer.getCommentInfo(it) }
      if (comment != null) {
        drawAdditionalString(g, comment, r, offset + 5, r.y, g.color.brighter().brighter())
      }
    }
  }

  /**
   * Draws str only if all of it fits: with r.width 200, offsetX 150 and a width of 60, 210 is not
   * below 200, so nothing is drawn and null comes back. The caller's color is restored after
   * drawing.
   */
  private fun drawAdditionalString(g: Graphics2D, str: String, r: Rectangle, offsetX: Int, offsetY: Int, color: Color): Int? {
    val width = g.fontMetrics.stringWidth(str)
    if (offsetX + width < r.width) {
      val oldColor = g.color
      g.color = color
      g.drawString(str, offsetX, offsetY)
      g.color = oldColor
      return width
    }
    return null
  }


  /**
   * Nodes without data, such as the root, take their colors from the root scheme instead of a
   * per-call scheme.
   */
  protected open fun getColor(
    node: FlameGraphNode<CallTreeNode<BaseCallStackElement>>,
    colorFunction: (FlameChartColorScheme) -> Color?
  ): Color? {
    val data = node.content.data
      ?: return colorFunction(baseRenderer.getRootColorScheme())
    return colorFunction(baseRenderer.getColorScheme(data.call))
  }

  private fun Color?.orDefault(producer: () -> Color): Color = this ?: producer()

  /**
   * Builds a bold name line, followed by two non-breaking spaces and the comment when there is
   * one, and then a metrics line. A model that is not a CallUsageNodeFlameGraphModel makes the
   * cast throw.
   */
  final override fun getTooltipText(model: FlameGraphModel<CallTreeNode<BaseCallStackElement>>, node: CallTreeNode<BaseCallStackElement>): String? {
    val text = getDisplayableText(model, node) ?: return null
    val call: BaseCallStackElement? = node.data?.call
    val comment = call?.let { baseRenderer.getCommentInfo(it) }
    val callUsageNodeModel = model as CallUsageNodeFlameGraphModel<BaseCallStackElement>
    val uiVisibleNode = callUsageNodeModel.getUIVisibleNode(node)
    val firstDiv = {
      val summaryDiv = HtmlChunk.div().child(HtmlChunk.text(text).bold())
      when (comment) {
        null -> summaryDiv
        else -> summaryDiv.children(HtmlChunk.nbsp(2), HtmlChunk.text(comment))
      }
    }
    return HtmlBuilder().append(firstDiv()).append(HtmlChunk.div().addText(getTooltipText(uiVisibleNode.uiInfo))).wrapWithHtmlBody().toString()
  }

  /**
   * Percentages are cut to two decimals, not rounded: 0.123456 * 10000 = 1234, and 1234 / 100
   * gives 12.34.
   */
  protected open fun getTooltipText(uiInfo: UIVisibleCallTreeNodeInfo): String =
    profilerMessage(
      "ui.flamechart.tooltip.parentAndAll",
      metricPrinter.print(metric, uiInfo.value),
      ((uiInfo.fractionOfParentCall.asDouble() * 10_000).toInt() / 100.0F),
      (uiInfo.fractionOfAllCalls.asDouble() * 10_000).toInt() / 100.0F
    )

  final override fun getTooltipComponent(
    model: FlameGraphModel<CallTreeNode<BaseCallStackElement>>,
    node: CallTreeNode<BaseCallStackElement>
  ): JComponent? {
    // Frames without a call get no tooltip component.
    val call = node.data?.call ?: return null
    val component = BorderLayoutPanel(0, 8)
      .addToTop(createFrameMainInfoComponent(call))
      .addToCenter(createFrameMetricsComponent(
        (model as CallUsageNodeFlameGraphModel<BaseCallStackElement>).getUIVisibleNode(node).uiInfo))

    // A folded group also shows how many calls it holds.
    if (node is FoldingNodesGroup<*>) {
      component.addToBottom(JBLabel(profilerMessage("ui.flamechart.tooltip.calls.grouped", node.size)).apply {
        font = JBFont.medium()
        foreground = JBUI.CurrentTheme.ContextHelp.FOREGROUND
      })
    }

    return component
  }

  private fun createFrameMainInfoComponent(call: BaseCallStackElement): JComponent =
    SimpleColoredComponent().apply {
      myBorder = null
      ipad = JBInsets.emptyInsets()

      append(baseRenderer.getText(call))
      baseRenderer.getCommentInfo(call)?.let { comment ->
        append("  ")
        append(comment, SimpleTextAttributes.GRAYED_ATTRIBUTES)
      }
    }

  /**
   * Lays out three items from left to right: a bar showing the share of all calls, the share of
   * the parent call, and the metric value. The first two have a 16-pixel right gap.
   */
  open fun createFrameMetricsComponent(uiInfo: UIVisibleCallTreeNodeInfo): JComponent {
    return JPanel(FlowLayout(FlowLayout.LEFT, 0, 0)).apply {
      val fractionOfAllCalls = uiInfo.fractionOfAllCalls.asDouble()
      val fractionOfAll = (fractionOfAllCalls * 10_000).toInt() / 100.0F
      val fractionBar = componentWithBorder(16) { BorderLayoutPanel() }.apply {
        addToCenter(
          FractionBar(
            componentWithBorder(0) {
              label(profilerMessage("ui.flamechart.tooltip.all", fractionOfAll).toHtml())
            },
            fractionOfAllCalls
          )
        )
      }
      add(fractionBar)

      add(
        componentWithBorder(16) {
          val percents = (uiInfo.fractionOfParentCall.asDouble() * 10_000).toInt() / 100.0F
          label(profilerMessage("ui.flamechart.tooltip.parent", percents).toHtml())
        }
      )

      add(componentWithBorder(0) {
        label(htmlMetricPrinter.print(metric, uiInfo.value))
      })
    }
  }

  /**
   * Follows the same pale-or-scheme logic as the text color, but with the background color type.
   */
  override fun getBackgroundColor(
    component: FlameGraphPanel<CallTreeNode<BaseCallStackElement>>,
    bounds: FlameGraphNode<CallTreeNode<BaseCallStackElement>>
  ): Color =
    backgroundType(component, bounds).let { backgroundType ->
      if (shouldBeFilteredOut(component, bounds)) {
        FlameChartColors.PALE.color(backgroundType)
      } else {
        getColor(bounds) { it.color(backgroundType) }.orDefault { FlameChartColors.PARENT.color(backgroundType) }
      }
    }

  /**
   * Both conditions are needed: with filterValue at 0.0 no node is pale, even one whose fraction
   * is 0.
   */
  protected fun shouldBeFilteredOut(
    component: FlameGraphPanel<CallTreeNode<BaseCallStackElement>>,
    bounds: FlameGraphNode<CallTreeNode<BaseCallStackElement>>
  ) =
    component.run {
      filterValue > 0.0 && fractionOfAllCallsForGraphNode(component, bounds) <= filterValue
    }

  private fun fractionOfAllCallsForGraphNode(
    component: FlameGraphPanel<CallTreeNode<BaseCallStackElement>>,
    node: FlameGraphNode<CallTreeNode<BaseCallStackElement>>
  ): Double =
    (component.model as CallUsageNodeFlameGraphModel<BaseCallStackElement>)
      .getUIVisibleNode(node.content)
      .fractionOfAllCallsDouble

  /**
   * A null border color, or the exact TRANSPARENT instance (compared by reference), falls back to
   * the default border from the superclass.
   */
  override fun getBorderColor(
    component: FlameGraphPanel<CallTreeNode<BaseCallStackElement>>,
    bounds: FlameGraphNode<CallTreeNode<BaseCallStackElement>>
  ): Color? =
    getColor(bounds) { scheme ->
      scheme.color(if (component.searchResultNode == bounds) ColorType.SEARCH_FOCUSED_BORDER else ColorType.BORDER)
    }.takeIf { it != null && it !== TRANSPARENT } ?: super.getBorderColor(component, bounds)

  private fun foregroundType(component: FlameGraphPanel<CallTreeNode<BaseCallStackElement>>, bounds: FlameGraphNode<CallTreeNode<BaseCallStackElement>>): ColorType {
    val search = component.isSearchActive
    val searchOK = search && component.isMatchingSearch(bounds)
    return ColorType.findForegroundType(component.highlightedNode == bounds, isShadowed(component, bounds), search, searchOK)
  }

  /**
   * Unlike foregroundType, this also checks whether the node belongs to the highlighted group.
   */
  protected fun backgroundType(component: FlameGraphPanel<CallTreeNode<BaseCallStackElement>>, bounds: FlameGraphNode<CallTreeNode<BaseCallStackElement>>): ColorType {
    val search = component.isSearchActive
    val searchOK = search && component.isMatchingSearch(bounds)
    val focus = component.highlightedNode == bounds
    val focusGroup = component.highlightedGroup.contains(bounds)
    val shadow = isShadowed(component, bounds)
    return ColorType.findBackgroundType(search, searchOK, focus, focusGroup, shadow)
  }

  /**
   * With no selection nothing is shadowed. For a selection at depth 2 spanning 10..30, a node at
   * depth 3 spanning 12..20 is not shadowed, while any node at depth 1 or outside 10..30 is.
   */
  private fun isShadowed(component: FlameGraphPanel<CallTreeNode<BaseCallStackElement>>, bounds: FlameGraphNode<CallTreeNode<BaseCallStackElement>>): Boolean =
    component.selectedNode?.let { selectedNode ->
      // `selectedNode` is not shadowed only if it and all it's ancestors are not shadowed,
      // so it is enough to check the current node only against `selectedNode`
      val isDepthIsNotLess = selectedNode.depth <= bounds.depth
      val isBoundsAreInIt = bounds.start >= selectedNode.start && bounds.end <= selectedNode.end

      !isDepthIsNotLess || !isBoundsAreInIt
    } ?: false

  protected fun label(text: String) =
    JBLabel(text).apply {
      foreground = FlameGraphTooltipColors.getForeground()
    }

  /**
   * Only the right side gets the gap; the other three sides stay at 0.
   */
  private fun <T : JComponent> componentWithBorder(rightBorder: Int, producer: () -> T): T =
    producer().apply { border = JBUI.Borders.empty(0, 0, 0, rightBorder) }

  /**
   * appendRaw keeps the message's markup as it is, with no escaping.
   */
  protected fun String.toHtml(): String =
    HtmlBuilder().appendRaw(this).wrapWithHtmlBody().toString()

  /**
   * Shows a horizontal bar whose filled part is proportional to fraction; the label is a child, so
   * Swing paints it over the bar.
   */
  private class FractionBar(label: JBLabel, private val fraction: Double) : BorderLayoutPanel() {
    init {
      addToCenter(label)
      border = JBUI.Borders.empty(3, 5, 3, 0)
      // The preferred width is a fixed 100 scaled pixels, while the height stays what the layout
      // computes.
      preferredSize = Dimension(JBUI.scale(SCALE_TOTAL_WIDTH), preferredSize.height)
    }

    override fun paintComponent(g: Graphics?) {
      super.paintComponent(g)
      g as Graphics2D
      val clipBounds = g.clipBounds
      // With a clip width of 100 and a fraction of 0.25 the fill is 25 pixels; 0.001 would give 0,
      // so the width is raised to 3 scaled pixels and a tiny share still shows.
      val fractionWidth = max((clipBounds.width * fraction).toInt(), JBUI.scale(MIN_SCALE_WIDTH))
      val oldColor = g.color
      g.color = FlameGraphTooltipColors.getScaleColor()
      g.fillRect(clipBounds.x, clipBounds.y, fractionWidth, clipBounds.height)
      g.color = FlameGraphTooltipColors.getScaleBackground()
      // The rest of the clip width is filled with the scale background color.
      g.fillRect(clipBounds.x + fractionWidth, clipBounds.y, clipBounds.width - fractionWidth, clipBounds.height)
      g.color = oldColor
    }

    companion object {
      private const val SCALE_TOTAL_WIDTH = 100
      private const val MIN_SCALE_WIDTH = 3
    }
  }

  /**
   * Makes the metric value bold in the metrics tooltip.
   */
  private class HtmlValueMetricPrinter : ValueMetricPrinter {
    override fun print(metric: ValueMetric, value: Long): String =
      "<b>" + ValueMetricPrinter.Default.print(metric, value) + "</b>"
  }

  companion object {
    /**
     * getBorderColor matches this exact object by reference, not by value.
     */
    private val TRANSPARENT = Color(0, 0, 0, 0)
    /**
     * Added to the x position where the node text starts.
     */
    private const val VERTICAL_GAP = 6
  }
}
