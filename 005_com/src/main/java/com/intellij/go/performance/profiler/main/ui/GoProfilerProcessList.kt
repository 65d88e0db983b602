/*
 * Builds a single-selection list of profiler processes in which the selection acts as a
 * mouse-hover highlight rather than a click choice. A single left click hands the process under
 * the pointer to onProcessClicked and then clears the highlight. A Swing timer that repaints the
 * list runs only while the list is showing, and it is stopped when the given disposable is
 * disposed. The click and hover handlers share indexAt, which returns null for any point that lies
 * outside a real cell.
 */
package com.intellij.go.performance.profiler.main.ui

import com.intellij.go.performance.profiler.main.GoLandProfilerProcess
import com.intellij.openapi.Disposable
import com.intellij.openapi.util.Disposer
import com.intellij.ui.CollectionListModel
import com.intellij.ui.components.JBList
import com.intellij.util.ui.JBUI

import java.awt.Point
import java.awt.event.HierarchyEvent
import java.awt.event.MouseAdapter
import java.awt.event.MouseEvent

import javax.swing.ListSelectionModel
import javax.swing.Timer

object GoProfilerProcessList {
  fun create(
    model: CollectionListModel<GoLandProfilerProcess>,
    disposable: Disposable,
    onProcessClicked: (GoLandProfilerProcess) -> Unit,
  ): JBList<GoLandProfilerProcess> {
    val list = JBList(model)
    list.cellRenderer = ProcessCellRenderer()
    list.selectionMode = ListSelectionModel.SINGLE_SELECTION
    list.border = JBUI.Borders.empty()

    // Repaints once a second so the elapsed time shown for each process stays current
    val timer = Timer(1_000) { list.repaint() }
    // Tying timer.stop to the disposable keeps a timer that is still running from repainting the
    // list after its owner has gone.
    Disposer.register(disposable, Disposable { timer.stop() })
    list.addHierarchyListener { event ->
      if (event.changeFlags and HierarchyEvent.SHOWING_CHANGED.toLong() != 0L) {
        // Each showing change starts or stops the timer, so repaints happen only while the list is
        // on screen.
        if (list.isShowing) timer.start() else timer.stop()
      }
    }

    list.addMouseListener(object : MouseAdapter() {
      override fun mouseClicked(e: MouseEvent) {
        // The second click of a double click arrives with clickCount 2 and is ignored, so each
        // click gesture fires the callback once.
        if (e.clickCount != 1 || e.button != MouseEvent.BUTTON1) return
        val index = list.indexAt(e.point) ?: return
        onProcessClicked(model.getElementAt(index))
        // Clearing right after the callback removes the hover highlight left on the clicked row.
        list.clearSelection()
      }
    })

    val hoverListener = object : MouseAdapter() {
      override fun mouseMoved(e: MouseEvent) {
        val index = list.indexAt(e.point)
        // Moving over empty space below the last row clears the highlight instead of keeping the
        // last row selected.
        if (index != null) list.selectedIndex = index else list.clearSelection()
      }

      override fun mouseExited(e: MouseEvent) = list.clearSelection()
    }
    list.addMouseListener(hoverListener)
    list.addMouseMotionListener(hoverListener)

    return list
  }

  private fun JBList<GoLandProfilerProcess>.indexAt(point: Point): Int? {
    // locationToIndex returns -1 for an empty list and otherwise the nearest row, even for a point
    // below the last one, so the getCellBounds check is what rejects points outside every cell.
    val index = locationToIndex(point).takeIf { it >= 0 } ?: return null
    val cellBounds = getCellBounds(index, index) ?: return null
    return index.takeIf { cellBounds.contains(point) }
  }
}
