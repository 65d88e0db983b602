package com.jetbrains.thinclient.lux.adapter

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.thinclient.lux.swing.LuxFrontendPanel
import java.awt.Window
import java.awt.event.ComponentAdapter
import java.awt.event.ComponentEvent
import java.awt.event.HierarchyEvent
import java.awt.event.HierarchyListener
import javax.swing.SwingUtilities

/** Sends the panel's size to the model when it resizes, and its screen position when it moves. */
internal class LuxPanelResizeListener(private val panel: LuxFrontendPanel) : ComponentAdapter() {
  override fun componentResized(e: ComponentEvent) {
    panel.adapter.updateSizeForModel()
  }

  override fun componentMoved(e: ComponentEvent) {
    if (panel.isShowing) panel.adapter.updatePositionForModel()
  }
}

/** Follows the window the panel is put in: when that window moves, the panel's screen position goes to the model. */
internal class LuxPanelParentListener(private val lifetime: Lifetime, private val panel: LuxFrontendPanel) : HierarchyListener {
  private var window: Window? = null

  private val windowMoved = object : ComponentAdapter() {
    override fun componentMoved(e: ComponentEvent) {
      if (panel.isShowing) panel.adapter.updatePositionForModel()
    }
  }

  init {
    lifetime.onTermination { window?.removeComponentListener(windowMoved) }
  }

  override fun hierarchyChanged(e: HierarchyEvent) {
    if (e.changeFlags and HierarchyEvent.PARENT_CHANGED.toLong() == 0L) return
    val newWindow = SwingUtilities.getWindowAncestor(panel)
    if (newWindow === window) return
    window?.removeComponentListener(windowMoved)
    window = newWindow
    newWindow?.addComponentListener(windowMoved)
  }
}
