/*
 * Lets users drop files onto a component to open them as profiler dumps. The update method accepts
 * any drag that carries a file list and outlines the component, and the drop method opens each
 * dropped file.
 */
package com.intellij.go.performance.profiler.main

import com.intellij.go.performance.profiler.GoProfilerSnapshotSource
import com.intellij.go.performance.profiler.profiles.GoProfilerDumpManager
import com.intellij.ide.dnd.DnDEvent
import com.intellij.ide.dnd.DnDNativeTarget
import com.intellij.ide.dnd.FileCopyPasteUtil
import com.intellij.openapi.project.Project
import javax.swing.JComponent

internal class ProfileDropTarget(
  private val project: Project,
  private val component: JComponent,
) : DnDNativeTarget {

  override fun update(event: DnDEvent): Boolean {
    val possible = FileCopyPasteUtil.isFileListFlavorAvailable(event)
    event.setDropPossible(possible)
    if (possible) {
      event.setHighlighting(component, DnDEvent.DropTargetHighlightingType.RECTANGLE)
    }
    // Whether a drop is possible is reported through setDropPossible above; this method returns
    // false in every case.
    return false
  }

  override fun drop(event: DnDEvent) {
    val files = FileCopyPasteUtil.getFileListFromAttachedObject(event.attachedObject)
    files.forEach {
      // Each file is opened on its own, with false as the third argument and DRAG_AND_DROP as its
      // source; a drop with no files opens nothing.
      GoProfilerDumpManager.openDump(project, it.toPath(), false, snapshotSource = GoProfilerSnapshotSource.DRAG_AND_DROP)
    }
  }
}
