// Host stand-in: a diagram built from a data model and drawn with plain Swing: the layouter places nodes in layers
// (a node one layer below its lowest caller), the view shows each node's component and draws the edges with labels.
package com.intellij.diagram

import com.intellij.openapi.Disposable
import com.intellij.openapi.graph.layout.Layouter
import com.intellij.openapi.graph.layout.hierarchic.IncrementalHierarchicLayouter
import com.intellij.openapi.graph.settings.GraphSettings
import com.intellij.openapi.graph.view.Graph2D
import com.intellij.openapi.graph.view.NodeRealizer
import com.intellij.openapi.project.Project
import java.awt.*
import java.awt.geom.Line2D
import javax.swing.JComponent
import javax.swing.JPanel

class DiagramBuilder internal constructor(
  val project: Project,
  val provider: DiagramProvider<Any?>,
  val dataModel: DiagramDataModel<Any?>,
) : Disposable {
  val graph: Graph2D = Graph2D()
  val colorScheme: DiagramColorScheme = DiagramColorScheme()
  val presentationModel: DiagramPresentationModel =
    provider.createPresentationModel(project, graph) ?: com.intellij.uml.presentation.DiagramPresentationModelImpl(graph, project, provider)
  val graphBuilder: GraphBuilder = GraphBuilder(this)
  val view: GraphView = GraphView(this)
  internal var nodes: List<DiagramNode<Any?>> = emptyList()
  internal var edges: List<DiagramEdge<Any?>> = emptyList()
  internal val components = HashMap<DiagramNode<Any?>, JComponent>()

  init {
    presentationModel.settings.currentLayouter = provider.extras.getCustomLayouter(presentationModel.settings, project)
  }

  fun queryUpdate(): UpdateQuery = UpdateQuery()

  inner class UpdateQuery {
    private var reload = false

    fun withDataReload(): UpdateQuery = apply { reload = true }

    fun run() {
      if (!reload) return
      nodes = dataModel.nodes.toList()
      edges = dataModel.edges.toList()
      components.clear()
      graph.clear()
      for (node in nodes) {
        val realizer = NodeRealizer()
        val component = provider.extras.createNodeComponent(node, this@DiagramBuilder, realizer, JPanel())
        realizer.setSize(component.preferredSize.width.toDouble(), component.preferredSize.height.toDouble())
        components[node] = component
        graph.addNode(realizer)
      }
      view.rebuild()
    }
  }

  fun nodes(): List<DiagramNode<Any?>> = nodes

  fun edges(): List<DiagramEdge<Any?>> = edges

  fun realizer(node: DiagramNode<*>): NodeRealizer = graph.getRealizer(nodes.indexOf(node))

  override fun dispose() {
    graphBuilder.isDisposed = true
  }
}

class GraphPresentationModel(val settings: GraphSettings)

class GraphBuilder internal constructor(val builder: DiagramBuilder) {
  val editMode: EditMode = EditMode()
  val graphPresentationModel: GraphPresentationModel get() = GraphPresentationModel(builder.presentationModel.settings)
  @Volatile var isDisposed: Boolean = false
    internal set
}

/** What the user may change in the view. */
class EditMode {
  val allowed = HashMap<String, Boolean>()
  fun allowNodeCreation(b: Boolean) { allowed["nodeCreation"] = b }
  fun allowNodeEditing(b: Boolean) { allowed["nodeEditing"] = b }
  fun allowEdgeCreation(b: Boolean) { allowed["edgeCreation"] = b }
  fun allowBendCreation(b: Boolean) { allowed["bendCreation"] = b }
  fun allowMoveLabels(b: Boolean) { allowed["moveLabels"] = b }
  fun allowMovePorts(b: Boolean) { allowed["movePorts"] = b }
  fun allowResizeNodes(b: Boolean) { allowed["resizeNodes"] = b }
  fun allowMoveSelection(b: Boolean) { allowed["moveSelection"] = b }
  fun allowMoving(b: Boolean) { allowed["moving"] = b }
}

/** The placed positions of the nodes, by node index. */
class GraphLayout(val centers: List<Pair<Double, Double>>)

/** The panel that shows the nodes at their places and draws the edges. */
class GraphView internal constructor(private val builder: DiagramBuilder) {
  var zoom: Double = 1.0
  private var centerX = 0.0
  private var centerY = 0.0
  val canvas: JPanel = object : JPanel(null) {
    override fun paintComponent(g: Graphics) {
      super.paintComponent(g)
      val g2 = g as Graphics2D
      for (edge in builder.edges) {
        val from = builder.realizer(edge.source)
        val to = builder.realizer(edge.target)
        g2.color = builder.provider.colorManager.getEdgeColor(builder, edge)
        val style = edge.relationship
        g2.stroke = if (style.lineType == com.intellij.diagram.presentation.DiagramLineType.DASHED)
          BasicStroke(style.width.toFloat(), BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10f, floatArrayOf(6f, 4f), 0f)
        else BasicStroke(style.width.toFloat())
        val line = Line2D.Double(from.centerX, from.centerY + from.height / 2, to.centerX, to.centerY - to.height / 2)
        g2.draw(line)
        style.label?.let { g2.drawString(it, ((line.x1 + line.x2) / 2).toInt(), ((line.y1 + line.y2) / 2).toInt()) }
      }
    }
  }

  fun setAntialiasedPainting(on: Boolean) {}

  fun setCenter(x: Double, y: Double) {
    centerX = x
    centerY = y
  }

  internal fun rebuild() {
    canvas.removeAll()
    for (node in builder.nodes) canvas.add(builder.components.getValue(node))
    updateView()
  }

  fun updateView() {
    var maxX = 0
    var maxY = 0
    for (node in builder.nodes) {
      val r = builder.realizer(node)
      val c = builder.components.getValue(node)
      val size = c.preferredSize
      c.setBounds((r.centerX - size.width / 2).toInt(), (r.centerY - size.height / 2).toInt(), size.width, size.height)
      maxX = maxOf(maxX, c.x + c.width)
      maxY = maxOf(maxY, c.y + c.height)
    }
    canvas.preferredSize = Dimension(maxX + 20, maxY + 20)
    canvas.revalidate()
    canvas.repaint()
  }
}

class DiagramBuilderFactory {
  @Suppress("UNCHECKED_CAST")
  fun createBuilderWithGivenDataModel(project: Project, provider: DiagramProvider<*>, model: DiagramDataModel<*>, file: Any?, element: Any?): DiagramBuilder =
    DiagramBuilder(project, provider as DiagramProvider<Any?>, model as DiagramDataModel<Any?>)

  companion object {
    private val instance = DiagramBuilderFactory()

    @JvmStatic
    fun getInstance(): DiagramBuilderFactory = instance
  }
}

/** Places nodes in layers: roots at the top, every other node one layer below its lowest caller. */
internal fun layeredLayout(builder: DiagramBuilder, layouter: Layouter?): GraphLayout {
  val hierarchic = layouter as? IncrementalHierarchicLayouter
  val nodeDistance = hierarchic?.nodeToNodeDistance ?: 30.0
  val layerDistance = hierarchic?.minimumLayerDistance ?: 50.0
  val nodes = builder.nodes
  val layer = HashMap<DiagramNode<Any?>, Int>()
  val incoming = builder.edges.groupBy { it.target }
  for (node in nodes) if (incoming[node].isNullOrEmpty()) layer[node] = 0
  repeat(nodes.size) {
    for (edge in builder.edges) {
      val from = layer[edge.source] ?: continue
      val current = layer[edge.target]
      if (current == null || (current < from + 1 && from + 1 < nodes.size)) layer[edge.target] = from + 1
    }
  }
  for (node in nodes) layer.putIfAbsent(node, 0)
  val centers = MutableList(nodes.size) { 0.0 to 0.0 }
  var y = 0.0
  for ((_, inLayer) in nodes.groupBy { layer.getValue(it) }.toSortedMap()) {
    var x = 0.0
    var height = 0.0
    for (node in inLayer) {
      val r = builder.realizer(node)
      centers[nodes.indexOf(node)] = (x + r.width / 2) to (y + r.height / 2)
      x += r.width + nodeDistance
      height = maxOf(height, r.height)
    }
    y += height + layerDistance
  }
  return GraphLayout(centers)
}
