/*
 * Creates the Go performance tool window with one non-closable tab that holds GoPerformancePanel,
 * and listens to the window's content manager. On every selection change the listener tells
 * PerformanceHintsManager. When the event is an add, it also logs what kind of tab appeared.
 * fireTabShown classifies a tab from its user data: a stored profile marks a profile tab, a run
 * content descriptor marks a process tab, and anything else is logged as the tools tab.
 */
package com.intellij.go.performance

import com.intellij.execution.ui.RunContentDescriptor
import com.intellij.go.performance.profiler.GoProfilerProfileKind
import com.intellij.go.performance.profiler.parser.isDiffProfile
import com.intellij.go.performance.profiler.profiles.GoProfilerDumpManager
import com.intellij.go.performance.profiler.statistics.logProfilerProcessTabShown
import com.intellij.go.performance.profiler.statistics.logProfilerProfileTabShown
import com.intellij.go.performance.profiler.statistics.logProfilerToolsTabShown
import com.intellij.go.performance.profiler.viewer.GoProfilerDataComponent
import com.intellij.openapi.project.DumbAware
import com.intellij.openapi.project.Project
import com.intellij.openapi.wm.ToolWindow
import com.intellij.openapi.wm.ToolWindowFactory
import com.intellij.profiler.PerformanceHintsManager
import com.intellij.ui.content.Content
import com.intellij.ui.content.ContentFactory
import com.intellij.ui.content.ContentManagerEvent
import com.intellij.ui.content.ContentManagerListener

class GoPerformanceToolWindowFactory : ToolWindowFactory, DumbAware {

  override fun createToolWindowContent(project: Project, toolWindow: ToolWindow) {
    val mainPanel = GoPerformancePanel(project, toolWindow.disposable)
    val content = ContentFactory.getInstance().createContent(mainPanel, GoPerformanceBundle.message("go.profiler.tool.window.main.tab"), false)
    // The main tab can't be closed by the user, so the panel stays in the window.
    content.isCloseable = false
    toolWindow.contentManager.addContent(content)
    // The listener is registered after the main tab is added, so it doesn't see that add; it sees
    // tabs added later.
    toolWindow.contentManager.addContentManagerListener(object : ContentManagerListener {
      override fun selectionChanged(event: ContentManagerEvent) {
        val hintsManager = PerformanceHintsManager.getInstance(project)
        // This runs for every operation kind, not only adds, so the hints manager also sees
        // removals and plain selection switches.
        hintsManager.onProfilerDumpSelectionChange(event.content.component, event.operation)

        if (event.operation == ContentManagerEvent.ContentOperation.add) {
          fireTabShown(project, event.content)
        }
      }
    })
  }

  companion object {
    /**
     * ActivateGoPerformanceToolWindowAction passes this id to open the window.
     */
    const val TOOL_WINDOW_ID: String = "Go Performance Optimization"
  }

  private fun fireTabShown(project: Project, content: Content) {
    val descriptor = content.getUserData(RunContentDescriptor.DESCRIPTOR_KEY)
    val profile = content.getUserData(GoProfilerDumpManager.PROFILE_KEY)
    // The profile is checked first, so a tab carrying both a profile and a descriptor is logged as
    // a profile tab.
    if (profile != null) {
      // Profile tabs without a stored kind are logged as UNKNOWN.
      val profileKind = content.getUserData(GoProfilerDumpManager.PROFILE_KIND_KEY) ?: GoProfilerProfileKind.UNKNOWN
      val snapshotSource = content.getUserData(GoProfilerDumpManager.SNAPSHOT_SOURCE_KEY)
      val goDataComponent = content.component as? GoProfilerDataComponent
      // This is null when the tab's component isn't a GoProfilerDataComponent, and the null is
      // passed on to the log call.
      val viewerTab = goDataComponent?.currentViewerTab

      val isDiffTab = profile.isDiffProfile()
      logProfilerProfileTabShown(project, profileKind, snapshotSource, isDiffTab, viewerTab)
    }
    else if (descriptor != null) {
      logProfilerProcessTabShown(project)
    }
    else {
      logProfilerToolsTabShown(project)
    }
  }
}
