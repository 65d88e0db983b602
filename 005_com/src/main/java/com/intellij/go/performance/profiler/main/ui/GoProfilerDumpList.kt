/*
 * Builds the Swing list of recent profiler dump entries and wires its mouse and context-menu
 * behavior. Selection doubles as a hover highlight: moving the pointer selects the row under it,
 * and leaving the list clears it unless a menu is open. A single left click on a row opens that
 * dump if its file still exists, then drops the selection. The context-menu actions read the
 * current selection when they run, so a popup trigger first selects the row under the pointer, and
 * the selection is cleared again once the popup closes.
 */
package com.intellij.go.performance.profiler.main.ui

import com.intellij.go.performance.GoPerformanceBundle
import com.intellij.go.performance.profiler.GoProfilerProfileKind
import com.intellij.go.performance.profiler.GoProfilerSnapshotSource
import com.intellij.go.performance.profiler.profiles.GoProfileHistory
import com.intellij.go.performance.profiler.profiles.GoProfileHistoryEntry
import com.intellij.go.performance.profiler.profiles.GoProfilerDumpManager
import com.intellij.icons.AllIcons
import com.intellij.ide.actions.RevealFileAction
import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.DefaultActionGroup
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.project.DumbAwareAction
import com.intellij.openapi.project.Project
import com.intellij.ui.CollectionListModel
import com.intellij.ui.PopupHandler
import com.intellij.ui.PopupMenuListenerAdapter
import com.intellij.ui.components.JBList
import com.intellij.util.ui.JBUI

import java.awt.Point
import java.awt.event.MouseAdapter
import java.awt.event.MouseEvent
import java.nio.file.Files

import javax.swing.ListSelectionModel
import javax.swing.MenuSelectionManager
import javax.swing.event.PopupMenuEvent

internal object GoProfilerDumpList {

  fun create(
    project: Project,
    model: CollectionListModel<GoProfileHistoryEntry>,
    snapshotSource: GoProfilerSnapshotSource,
  ): JBList<GoProfileHistoryEntry> {
    // Single selection matters because every context action works on the one value returned by
    // selectedValue.
    val list = DumpList(model).apply {
      cellRenderer = DumpCellRenderer()
      selectionMode = ListSelectionModel.SINGLE_SELECTION
      border = JBUI.Borders.empty()
    }

    // Swing reports isPopupTrigger on press on some platforms and on release on others, so both
    // are checked to make sure the clicked row is selected before the menu's actions read it.
    list.addMouseListener(object : MouseAdapter() {
      override fun mousePressed(event: MouseEvent) {
        if (event.isPopupTrigger) {
          indexAt(list, event.point)?.let { list.selectedIndex = it }
        }
      }

      override fun mouseReleased(event: MouseEvent) {
        if (event.isPopupTrigger) {
          indexAt(list, event.point)?.let { list.selectedIndex = it }
        }
      }
    })

    list.addMouseListener(object : MouseAdapter() {
      override fun mouseClicked(event: MouseEvent) {
        // Only plain single left clicks open a dump; the selection is cleared afterwards even when
        // the file is missing and nothing opens.
        if (event.clickCount != 1 || event.button != MouseEvent.BUTTON1) return
        val index = indexAt(list, event.point) ?: return
        val entry = model.getElementAt(index)

        if (Files.exists(entry.path)) {
          GoProfilerDumpManager.openDump(
            project,
            entry.path,
            entry.isOurs,
            entry.buildAnchorMillis,
            snapshotSource,
            GoProfilerProfileKind.fromNameOrNull(entry.profileType),
          )
        }
        list.clearSelection()
      }
    })

    // Keeps selection in step with the pointer, so rows light up on hover and any context menu
    // acts on the hovered row.
    val hoverListener = object : MouseAdapter() {
      override fun mouseMoved(event: MouseEvent) {
        val index = indexAt(list, event.point)
        if (index != null) list.selectedIndex = index
        else list.clearSelection()
      }

      override fun mouseExited(event: MouseEvent) {
        // keep the selection while a context menu is showing
        if (MenuSelectionManager.defaultManager().selectedPath.isEmpty()) {
          list.clearSelection()
        }
      }
    }
    // The same adapter is registered twice because mouseExited arrives through MouseListener and
    // mouseMoved through MouseMotionListener.
    list.addMouseListener(hoverListener)
    list.addMouseMotionListener(hoverListener)

    installContextMenu(project, model, list, snapshotSource)
    return list
  }

  /**
   * locationToIndex returns the nearest row even for points past the last one, so the bounds check
   * rejects them. For example, with three 20px rows, a click at y=90 maps to index 2, whose bounds
   * span 40..60, so the result is null. An empty list yields -1 and also returns null.
   */
  private fun indexAt(list: JBList<GoProfileHistoryEntry>, point: Point): Int? {
    val index = list.locationToIndex(point)
    if (index < 0) return null
    val cellBounds = list.getCellBounds(index, index) ?: return null
    return if (cellBounds.contains(point)) index else null
  }

  private fun installContextMenu(
    project: Project,
    model: CollectionListModel<GoProfileHistoryEntry>,
    list: JBList<GoProfileHistoryEntry>,
    snapshotSource: GoProfilerSnapshotSource,
  ) {
    val contextActions: ActionGroup = DefaultActionGroup().apply {
      add(OpenDumpAction(project, model, list, snapshotSource))
      add(RevealDumpAction(model, list))
      addSeparator()
      add(HideFromRecentAction(project, model, list))
    }

    // Clearing is posted with invokeLater, so it runs after the current event has been handled
    // rather than inside the popup's own hide processing.
    PopupHandler.installPopupMenu(
      list,
      contextActions,
      "GoProfilerDumpListPopup",
      object : PopupMenuListenerAdapter() {
        override fun popupMenuWillBecomeInvisible(e: PopupMenuEvent) {
          ApplicationManager.getApplication().invokeLater { list.clearSelection() }
        }

        override fun popupMenuCanceled(e: PopupMenuEvent) {
          ApplicationManager.getApplication().invokeLater { list.clearSelection() }
        }
      },
    )
  }

  /**
   * Subclasses read selectedEntry when they run instead of capturing an entry. Updates are pinned
   * to the EDT because they touch the Swing list's selection.
   */
  private abstract class DumpListAction(
    protected val model: CollectionListModel<GoProfileHistoryEntry>,
    private val list: JBList<GoProfileHistoryEntry>,
  ) : DumbAwareAction() {
    protected val selectedEntry: GoProfileHistoryEntry?
      get() = list.selectedValue

    override fun getActionUpdateThread(): ActionUpdateThread = ActionUpdateThread.EDT
  }

  private class OpenDumpAction(
    private val project: Project,
    model: CollectionListModel<GoProfileHistoryEntry>,
    list: JBList<GoProfileHistoryEntry>,
    private val snapshotSource: GoProfilerSnapshotSource,
  ) : DumpListAction(model, list) {
    init {
      templatePresentation.text = GoPerformanceBundle.message("go.profiler.tool.window.menu.open")
      templatePresentation.icon = AllIcons.Actions.MenuOpen
    }

    override fun actionPerformed(event: AnActionEvent) {
      selectedEntry?.let {
        GoProfilerDumpManager.openDump(
          project,
          it.path,
          it.isOurs,
          it.buildAnchorMillis,
          snapshotSource,
          GoProfilerProfileKind.fromNameOrNull(it.profileType),
        )
      }
    }

    override fun update(event: AnActionEvent) {
      val presentation = event.presentation
      // Enabled only when a row is selected and its file exists. A null selection gives null,
      // which does not equal true, so the action is disabled.
      presentation.isEnabled = selectedEntry?.let { Files.exists(it.path) } == true
    }
  }

  private class RevealDumpAction(
    model: CollectionListModel<GoProfileHistoryEntry>,
    list: JBList<GoProfileHistoryEntry>,
  ) : DumpListAction(model, list) {
    init {
      // The menu label includes the name of the platform's file manager.
      val fileManagerName = RevealFileAction.getFileManagerName()
      templatePresentation.text = GoPerformanceBundle.message("go.profiler.tool.window.menu.reveal", fileManagerName)
      templatePresentation.icon = AllIcons.Actions.ChangeView
    }

    override fun actionPerformed(event: AnActionEvent) {
      selectedEntry?.let { RevealFileAction.openFile(it.path) }
    }

    override fun update(event: AnActionEvent) {
      val presentation = event.presentation
      presentation.isEnabled = selectedEntry?.let { Files.exists(it.path) } == true
    }
  }

  private class HideFromRecentAction(
    private val project: Project,
    model: CollectionListModel<GoProfileHistoryEntry>,
    list: JBList<GoProfileHistoryEntry>,
  ) : DumpListAction(model, list) {
    init {
      templatePresentation.text = GoPerformanceBundle.message("go.profiler.tool.window.menu.hide")
      templatePresentation.icon = AllIcons.Actions.Unshare
    }

    /**
     * The entry is removed from the project's stored history by path and also from the model, so
     * it vanishes from the visible list right away.
     */
    override fun actionPerformed(event: AnActionEvent) {
      selectedEntry?.let {
        GoProfileHistory.getInstance(project).remove(it.path)
        model.remove(it)
      }
    }

    override fun update(event: AnActionEvent) {
      // Unlike Open and Reveal, this does not check that the file exists, so entries whose dump
      // file is gone can still be hidden.
      event.presentation.isEnabled = selectedEntry != null
    }
  }
}
