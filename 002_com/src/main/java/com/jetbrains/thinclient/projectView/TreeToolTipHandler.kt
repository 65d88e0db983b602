package com.jetbrains.thinclient.projectView

import java.awt.Component
import java.awt.Point
import java.awt.event.MouseAdapter
import java.awt.event.MouseEvent
import javax.swing.JTree

/** Shows a tree node's own component as its tooltip, where [computeTipComponent] gives one. */
abstract class TreeToolTipHandler(private val tree: JTree) {
  abstract fun computeTipComponent(event: MouseEvent?): Component?

  abstract fun computeTipLocation(event: MouseEvent?): Point?

  fun installOn(tree: JTree) {
    tree.addMouseMotionListener(object : MouseAdapter() {
      override fun mouseMoved(e: MouseEvent) {
        val tip = computeTipComponent(e) ?: return
        tree.toolTipText = tip.toString()
      }
    })
  }
}
