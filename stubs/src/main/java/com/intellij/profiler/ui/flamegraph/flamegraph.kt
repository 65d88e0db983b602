// Host stand-in: the profiler's flame graph, painted with plain Swing. Each call tree node is a block as wide as its
// share of the root's value, one row per depth (top down when inverted); the renderer gives colours, text and tooltips.
package com.intellij.profiler.ui.flamegraph

import com.intellij.openapi.Disposable
import com.intellij.openapi.actionSystem.*
import com.intellij.openapi.project.Project
import com.intellij.profiler.model.CallTreeNode
import com.intellij.profiler.ui.ProfilerTabComponentNameWithId
import com.intellij.profiler.ui.callusage.Fraction
import com.intellij.profiler.ui.callusage.UIVisibleCallTreeNodeInfo
import com.intellij.profiler.ui.grouping.FoldingNodesGroup
import host.Host
import java.awt.*
import java.awt.event.MouseAdapter
import java.awt.event.MouseEvent
import java.awt.geom.Rectangle2D
import java.awt.geom.RectangularShape
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import javax.swing.*

/** The tree a flame graph shows. */
interface FlameGraphModel<T> {
  val root: T?

  fun children(node: T): List<T>

  fun value(node: T): Long

  companion object {
    fun createEmptyModel(): FlameGraphModel<Nothing> = object : FlameGraphModel<Nothing> {
      override val root: Nothing? = null
      override fun children(node: Nothing): List<Nothing> = emptyList()
      override fun value(node: Nothing): Long = 0
    }
  }
}

/** A call tree's node seen in the flame graph, with its shares. */
class UIVisibleNode<T>(val node: CallTreeNode<T>, val uiInfo: UIVisibleCallTreeNodeInfo) {
  val fractionOfAllCallsDouble: Double get() = uiInfo.fractionOfAllCalls.asDouble()
}

/** A call tree as a flame graph model. */
class CallUsageNodeFlameGraphModel<T>(callTree: CallTreeNode<T>) : FlameGraphModel<CallTreeNode<T>> {
  override val root: CallTreeNode<T> = callTree

  override fun children(node: CallTreeNode<T>): List<CallTreeNode<T>> = node.children

  override fun value(node: CallTreeNode<T>): Long = node.value

  fun getUIVisibleNode(node: CallTreeNode<T>): UIVisibleNode<T> {
    val parentValue = node.parent?.value ?: node.value
    return UIVisibleNode(node, UIVisibleCallTreeNodeInfo(node.value, Fraction(node.value, parentValue), Fraction(node.value, root.value)))
  }
}

/** A block of the flame graph: a node at a depth, between start and end as fractions of the width. */
open class FlameGraphNode<T>(val content: T, val depth: Int, val start: Double, val end: Double) {
  val colorPaletteIndex: Byte get() = depth.toByte()
}

/** A block that stands for a group of folded nodes. */
class GroupRootFlameGraphNode<T>(content: T, depth: Int, start: Double, end: Double, val group: FoldingNodesGroup<*>) :
  FlameGraphNode<T>(content, depth, start, end) {
  val iconWidth: Int = 16
  private var iconVisible = false

  fun setIconVisible(visible: Boolean) {
    iconVisible = visible
  }

  fun drawIcon(component: JComponent, g: Graphics2D, x: Int, height: Int) {
    if (iconVisible) g.drawRect(x, (height - iconWidth) / 2, iconWidth - 4, iconWidth - 4)
  }
}

/** Paints the blocks: colours, text and tooltips. */
open class DefaultFlameGraphRenderer<T> {
  open fun getDisplayableText(model: FlameGraphModel<T>, node: T): String? = node?.toString()

  open fun beforePaint(component: FlameGraphPanel<T>, g: Graphics2D) {}

  open fun paintText(component: FlameGraphPanel<T>, g: Graphics2D, bounds: FlameGraphNode<T>, realShape: RectangularShape) {
    g.color = Color.BLACK
    g.drawString(getDisplayableText(component.typedModel, bounds.content) ?: "", 4, component.calculateHeight(bounds) - 4)
  }

  open fun getTooltipText(model: FlameGraphModel<T>, node: T): String? = getDisplayableText(model, node)

  open fun getTooltipComponent(model: FlameGraphModel<T>, node: T): JComponent? = null

  open fun getBackgroundColor(component: FlameGraphPanel<T>, bounds: FlameGraphNode<T>): Color = Color(0xF0A050)

  open fun getBorderColor(component: FlameGraphPanel<T>, bounds: FlameGraphNode<T>): Color? = Color.WHITE
}

/** The renderer of flame charts that colour by background. */
abstract class FlameGraphBackgroundRenderer(val nodeTextRenderer: com.intellij.profiler.ui.BaseCallStackElementRenderer) {
  abstract fun isFatal(node: FlameGraphNode<CallTreeNode<com.intellij.profiler.api.BaseCallStackElement>>): Boolean

  abstract fun getColor(colorPaletteIndex: Int, node: FlameGraphNode<CallTreeNode<com.intellij.profiler.api.BaseCallStackElement>>): Color
}

object FlameGraphTooltipColors {
  fun getForeground(): Color = Color.DARK_GRAY

  fun getScaleColor(): Color = Color(0x9AB4E8)

  fun getScaleBackground(): Color = Color(0xE0E0E0)
}

/** Shows the renderer's tooltip of the block under the mouse. */
class DefaultFlameGraphTooltip(private val panel: FlameGraphPanel<*>, private val renderer: DefaultFlameGraphRenderer<*>) {
  fun textAt(point: Point): String? = panel.tooltipAt(point)
}

/** Opens the context menu of the block under the mouse. */
class FlameGraphMouseListener(private val panel: FlameGraphPanel<*>, private val project: Project, private val group: ActionGroup) : MouseAdapter() {
  override fun mousePressed(e: MouseEvent) = popup(e)

  override fun mouseReleased(e: MouseEvent) = popup(e)

  private fun popup(e: MouseEvent) {
    if (!e.isPopupTrigger) return
    panel.selectAt(e.point, null)
    val context = ActionToolbar.getDataContextFor(panel)
    val menu = JPopupMenu()
    for (action in group.getChildren(null)) {
      if (action == null) continue
      val event = AnActionEvent.createEvent(action, context, null, "FlameGraphPopup", ActionUiKind.POPUP, e)
      action.update(event)
      menu.add(JMenuItem(event.presentation.text).apply { addActionListener { action.actionPerformed(event) } })
    }
    menu.show(panel, e.x, e.y)
  }
}

/** The flame graph. */
open class FlameGraphPanel<T>(private val project: Project, parent: Any?, private val tabName: ProfilerTabComponentNameWithId) :
  JComponent(), Disposable {
  var model: FlameGraphModel<*> = FlameGraphModel.createEmptyModel()
    set(value) {
      field = value
      selectedNode = null
      searchResultNode = null
      refresh()
    }
  var renderer: DefaultFlameGraphRenderer<*>? = null
  var tooltip: DefaultFlameGraphTooltip? = null
  var inverted: Boolean = true
    set(value) {
      field = value
      refresh()
    }
  var zoom: Double = 1.0
    private set
  var selectedNode: FlameGraphNode<T>? = null
  var searchResultNode: FlameGraphNode<T>? = null
  var highlightedNode: FlameGraphNode<T>? = null
  val highlightedGroup: MutableSet<FlameGraphNode<T>> = HashSet()
  var searchText: String? = null
  val isSearchActive: Boolean get() = !searchText.isNullOrEmpty()
  private val rowHeight = 20

  @Suppress("UNCHECKED_CAST")
  val typedModel: FlameGraphModel<T> get() = model as FlameGraphModel<T>

  @Suppress("UNCHECKED_CAST")
  private val typedRenderer: DefaultFlameGraphRenderer<T>? get() = renderer as DefaultFlameGraphRenderer<T>?

  init {
    ToolTipManager.sharedInstance().registerComponent(this)
    addMouseListener(object : MouseAdapter() {
      override fun mouseClicked(e: MouseEvent) {
        if (SwingUtilities.isLeftMouseButton(e)) selectAt(e.point, e)
      }
    })
  }

  /** Every block, root first, each as wide as its share of the root. */
  fun nodes(): List<FlameGraphNode<T>> {
    val m = typedModel
    val root = m.root ?: return emptyList()
    val total = m.value(root).takeIf { it > 0 } ?: return listOf(FlameGraphNode(root, 0, 0.0, 1.0))
    val result = mutableListOf<FlameGraphNode<T>>()
    fun visit(node: T, depth: Int, start: Double) {
      val width = m.value(node).toDouble() / total
      result += FlameGraphNode(node, depth, start, start + width)
      var childStart = start
      for (child in m.children(node)) {
        visit(child, depth + 1, childStart)
        childStart += m.value(child).toDouble() / total
      }
    }
    visit(root, 0, 0.0)
    return result
  }

  fun isMatchingSearch(node: FlameGraphNode<*>): Boolean {
    val text = searchText ?: return false
    @Suppress("UNCHECKED_CAST")
    val shown = typedRenderer?.getDisplayableText(typedModel, node.content as T) ?: node.content.toString()
    return shown.contains(text, ignoreCase = true)
  }

  fun calculateWidth(node: FlameGraphNode<*>): Int = ((node.end - node.start) * width).toInt()

  fun calculateHeight(node: FlameGraphNode<*>): Int = rowHeight

  private fun bounds(node: FlameGraphNode<*>): Rectangle2D.Double {
    val depthCount = (nodes().maxOfOrNull { it.depth } ?: 0) + 1
    val y = if (inverted) node.depth * rowHeight else (depthCount - 1 - node.depth) * rowHeight
    return Rectangle2D.Double(node.start * width, y.toDouble(), (node.end - node.start) * width, rowHeight.toDouble())
  }

  fun nodeAt(point: Point): FlameGraphNode<T>? = nodes().lastOrNull { bounds(it).contains(point) }

  fun selectAt(point: Point, event: MouseEvent?) {
    selectedNode = nodeAt(point) ?: return
    repaint()
    onNodeSelected(event)
  }

  fun tooltipAt(point: Point): String? {
    val node = nodeAt(point) ?: return null
    return typedRenderer?.getTooltipText(typedModel, node.content)
  }

  override fun getToolTipText(event: MouseEvent): String? = tooltipAt(event.point)

  open fun onNodeSelected(event: MouseEvent?) {}

  fun search(text: String?) {
    searchText = text
    searchResultNode = if (text.isNullOrEmpty()) null else nodes().firstOrNull { isMatchingSearch(it) }
    repaint()
  }

  fun zoomIn() {
    zoom *= 1.5
    refresh()
  }

  fun zoomOut() {
    zoom = maxOf(1.0, zoom / 1.5)
    refresh()
  }

  fun resetZoom() {
    zoom = 1.0
    refresh()
  }

  fun refresh() {
    revalidate()
    repaint()
  }

  override fun getPreferredSize(): Dimension {
    val depthCount = (nodes().maxOfOrNull { it.depth } ?: 0) + 1
    val parentWidth = parent?.width?.takeIf { it > 0 } ?: 800
    return Dimension((parentWidth * zoom).toInt(), depthCount * rowHeight)
  }

  fun createScrollPane(): JComponent = JScrollPane(this)

  override fun paintComponent(g: Graphics) {
    val renderer = typedRenderer ?: return
    val g2 = g as Graphics2D
    renderer.beforePaint(this, g2)
    for (node in nodes()) {
      val shape = bounds(node)
      if (shape.width < 1) continue
      g2.color = renderer.getBackgroundColor(this, node)
      g2.fill(shape)
      renderer.getBorderColor(this, node)?.let { g2.color = it; g2.draw(shape) }
      val block = g2.create(shape.x.toInt(), shape.y.toInt(), shape.width.toInt(), shape.height.toInt()) as Graphics2D
      renderer.paintText(this, block, node, Rectangle2D.Double(0.0, 0.0, shape.width, shape.height))
      block.dispose()
    }
  }

  /** Writes the graph as it is painted to a PNG file. */
  fun saveImage(file: File) {
    val size = preferredSize
    val image = BufferedImage(maxOf(1, size.width), maxOf(1, size.height), BufferedImage.TYPE_INT_ARGB)
    setSize(size)
    val g = image.createGraphics()
    paint(g)
    g.dispose()
    ImageIO.write(image, "png", file)
  }

  override fun dispose() {
    ToolTipManager.sharedInstance().unregisterComponent(this)
  }
}

class ZoomInAction(private val panel: FlameGraphPanel<*>) : AnAction("Zoom In") {
  override fun actionPerformed(e: AnActionEvent) = panel.zoomIn()
}

class ZoomOutAction(private val panel: FlameGraphPanel<*>) : AnAction("Zoom Out") {
  override fun actionPerformed(e: AnActionEvent) = panel.zoomOut()
}

class ResetZoomAction(private val panel: FlameGraphPanel<*>) : AnAction("Reset Zoom") {
  override fun actionPerformed(e: AnActionEvent) = panel.resetZoom()
}

/** Asks for a text and marks the first block that shows it. */
class ShowSearchToolbar(private val panel: FlameGraphPanel<*>) : AnAction("Search") {
  override fun actionPerformed(e: AnActionEvent) = panel.search(Host.ask("search in the flame graph", panel.searchText ?: ""))
}

/** Saves the graph as an image to a path that it asks for. */
class CaptureImageActionGroup(private val panel: FlameGraphPanel<*>) : ActionGroup("Capture Image", true) {
  override fun getChildren(e: AnActionEvent?): Array<AnAction> = arrayOf(object : AnAction("Save as PNG") {
    override fun actionPerformed(e: AnActionEvent) {
      val path = Host.ask("save the flame graph image to", null) ?: return
      panel.saveImage(File(path))
    }
  })
}
