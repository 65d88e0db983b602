package com.intellij.openapi.graph.services

import com.intellij.diagram.GraphView

/** Host stand-in: the stand-in's view needs no world rectangle update. */
class GraphAnimationService {
  fun updateWorldRect(view: GraphView) {}

  companion object {
    private val instance = GraphAnimationService()

    @JvmStatic
    fun getInstance(): GraphAnimationService = instance
  }
}
