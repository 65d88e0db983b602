package com.intellij.uml.components

import com.intellij.diagram.DiagramBuilder
import com.intellij.openapi.Disposable
import java.awt.BorderLayout
import javax.swing.JPanel
import javax.swing.JScrollPane

/** Host stand-in: a scrolling view of a diagram. */
class UmlGraphZoomableViewport(val builder: DiagramBuilder) : JPanel(BorderLayout()), Disposable {
  init {
    add(JScrollPane(builder.view.canvas), BorderLayout.CENTER)
  }

  override fun dispose() {}
}
