// Host stand-in: the tabs of the Problems tool window ("Problems View", the launcher's HostProblemsViewToolWindowFactory),
// through the project's tool window manager.
package com.intellij.analysis.problemsView.toolWindow

import com.intellij.openapi.project.Project
import com.intellij.openapi.wm.ToolWindow
import com.intellij.openapi.wm.ToolWindowManager
import com.intellij.ui.content.Content
import com.intellij.ui.content.ContentFactory

object ProblemsViewToolWindowUtils {
  const val ID: String = "Problems View"

  fun getToolWindow(project: Project): ToolWindow? = ToolWindowManager.getInstance(project).getToolWindow(ID)

  /** Adds the tab (titled for its problem count) and selects it; the tab is disposed with it if it is disposable. */
  fun addTab(project: Project, tab: ProblemsViewTabWithMetrics) {
    val window = getToolWindow(project) ?: return
    val content = ContentFactory.getInstance().createContent(tab, tab.getName(tab.shownProblemsCount), false)
    (tab as? com.intellij.openapi.Disposable)?.let { content.disposer = it }
    window.contentManager.addContent(content)
  }

  /** Removes and disposes the tab of the id. */
  fun removeTab(project: Project, id: String) {
    val window = getToolWindow(project) ?: return
    val content = findContent(window, id) ?: return
    (content.component as ProblemsViewTabWithMetrics).visibilityChangedTo(false)
    window.contentManager.removeContent(content, true)
  }

  /** Shows the tool window with the tab of the id selected. */
  fun selectTab(project: Project, id: String) {
    val window = getToolWindow(project) ?: return
    val content = findContent(window, id) ?: return
    val previous = window.contentManager.selectedContent?.component as? ProblemsViewTabWithMetrics
    window.contentManager.setSelectedContent(content)
    window.show()
    val tab = content.component as ProblemsViewTabWithMetrics
    if (previous != null && previous !== tab) previous.visibilityChangedTo(false)
    tab.visibilityChangedTo(true)
  }

  fun getTabById(project: Project, id: String): ProblemsViewTabWithMetrics? =
    getToolWindow(project)?.let { findContent(it, id) }?.component as? ProblemsViewTabWithMetrics

  private fun findContent(window: ToolWindow, id: String): Content? =
    window.contentManager.contents.firstOrNull { (it.component as? ProblemsViewTabWithMetrics)?.tabId == id }
}
