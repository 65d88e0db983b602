/*
 * Supplies the pprof diagram's presentation model, overriding only the common toolbar group. A new
 * group is built on each call from five actions looked up by ID, with separators splitting the
 * zoom, layout/routing and export actions.
 */
package com.intellij.go.performance.profiler.viewer.graph

import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.DefaultActionGroup
import com.intellij.openapi.graph.view.Graph2D
import com.intellij.openapi.project.Project
import com.intellij.uml.presentation.DiagramPresentationModelImpl

/**
 * Custom presentation model for the pprof graph diagram.
 * Limits toolbar actions to sizing, layout, edge routing and export.
 */
class PprofGraphPresentationModel(project: Project, graph: Graph2D) : DiagramPresentationModelImpl(graph, project, PprofGraphDiagramProvider) {

  override fun getCommonActionGroup(): DefaultActionGroup {
    return DefaultActionGroup().apply {
      add(ActionManager.getInstance().getAction("Graph.ActualSize"))
      add(ActionManager.getInstance().getAction("Graph.FitContent"))
      // Separates the two sizing actions from the layout and edge-routing ones.
      addSeparator()
      add(ActionManager.getInstance().getAction("Graph.ApplyCurrentLayout"))
      add(ActionManager.getInstance().getAction("Graph.RouteEdges"))
      addSeparator()
      add(ActionManager.getInstance().getAction("Graph.ExportGroup"))
    }
  }
}
