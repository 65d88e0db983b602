package com.intellij.openapi.graph.services

import com.intellij.diagram.GraphBuilder
import com.intellij.diagram.GraphLayout
import com.intellij.diagram.layeredLayout
import com.intellij.openapi.graph.layout.Layouter
import com.intellij.openapi.graph.layout.hierarchic.IncrementalHierarchicLayouter
import java.util.concurrent.CompletableFuture

/** Host stand-in: computes and applies layouts of diagrams. */
class GraphLayoutService {
  fun getHierarchicLayouter(): IncrementalHierarchicLayouter = IncrementalHierarchicLayouter()

  fun setEdgeLabeling(layouter: Layouter, enabled: Boolean) {}

  fun calcLayoutAsync(graphBuilder: GraphBuilder, layouter: Layouter): CompletableFuture<GraphLayout> =
    CompletableFuture.supplyAsync { layeredLayout(graphBuilder.builder, layouter) }

  fun queryLayout(graphBuilder: GraphBuilder): LayoutQuery = LayoutQuery(graphBuilder)

  class LayoutQuery internal constructor(private val graphBuilder: GraphBuilder) {
    private var layouter: Layouter? = null
    private var layout: GraphLayout? = null

    fun withLayouter(layouter: Layouter): LayoutQuery = apply { this.layouter = layouter }

    fun withCustomLayout(layout: GraphLayout): LayoutQuery = apply { this.layout = layout }

    fun withFitContent(option: GraphLayoutQueryParams.FitContentOption): LayoutQuery = this

    fun run() {
      val builder = graphBuilder.builder
      val result = layout ?: layeredLayout(builder, layouter)
      builder.nodes().forEachIndexed { i, node -> builder.realizer(node).setCenter(result.centers[i].first, result.centers[i].second) }
      builder.view.updateView()
    }
  }

  class GraphLayoutQueryParams {
    enum class FitContentOption { NEVER, ALWAYS }
  }

  companion object {
    private val instance = GraphLayoutService()

    @JvmStatic
    fun getInstance(): GraphLayoutService = instance
  }
}
