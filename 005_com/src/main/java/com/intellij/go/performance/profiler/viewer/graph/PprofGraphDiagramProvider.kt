/*
 * Plugs the pprof call graph into the IntelliJ diagram framework as a single shared provider. It
 * returns fixed singleton objects for element handling, file resolution, colors and extras, and
 * creates a PprofGraphPresentationModel for each Graph2D it is given.
 */
package com.intellij.go.performance.profiler.viewer.graph

import com.intellij.diagram.BaseDiagramProvider
import com.intellij.diagram.DiagramColorManager
import com.intellij.diagram.DiagramDataModel
import com.intellij.diagram.DiagramElementManager
import com.intellij.diagram.DiagramPresentationModel
import com.intellij.diagram.DiagramVfsResolver
import com.intellij.diagram.extras.DiagramExtras
import com.intellij.go.performance.GoPerformanceBundle
import com.intellij.openapi.graph.view.Graph2D
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile

object PprofGraphDiagramProvider : BaseDiagramProvider<ProfileFunction>() {
  /**
   * This string identifies the provider to the diagram framework, so it must stay unique among
   * registered providers.
   */
  override fun getID(): String = "PprofGraph"

  override fun getElementManager(): DiagramElementManager<ProfileFunction> = PprofGraphElementManager

  override fun getVfsResolver(): DiagramVfsResolver<ProfileFunction> = PprofGraphVfsResolver

  override fun getPresentableName(): String = GoPerformanceBundle.message("go.profiler.viewer.tab.graph")

  override fun getColorManager(): DiagramColorManager = PprofGraphColorManager

  override fun getExtras(): DiagramExtras<ProfileFunction> = PprofGraphExtras

  override fun createPresentationModel(project: Project, graph: Graph2D): DiagramPresentationModel {
    return PprofGraphPresentationModel(project, graph)
  }

  override fun createDataModel(project: Project,
                               element: ProfileFunction?,
                               file: VirtualFile?,
                               presentationModel: DiagramPresentationModel): DiagramDataModel<ProfileFunction> {
    // Data models are never built through the provider, so any caller that asks it for one gets
    // UnsupportedOperationException.
    throw UnsupportedOperationException("Use GoGraphDataModel constructor directly")
  }
}
