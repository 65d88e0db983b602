package com.intellij.profiler

import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.intellij.profiler.api.ProfilerData
import com.intellij.ui.content.ContentManagerEvent
import host.Host
import java.awt.Component
import java.util.concurrent.ConcurrentHashMap

/**
 * Host stand-in: keeps which profiles are open and which one and which metric are selected, and tells the hints
 * listeners (extension point com.intellij.profiler.performanceHintsListener).
 */
@Service(Service.Level.PROJECT)
class PerformanceHintsManager(private val project: Project) {
  val openDumps: MutableMap<Component, ProfilerData> = ConcurrentHashMap()
  @Volatile var selectedDump: Component? = null
  @Volatile var selectedEvent: String? = null

  private fun listeners(): List<PerformanceHintsManagerListener> =
    Host.extensions<PerformanceHintsManagerListener>("com.intellij.profiler.performanceHintsListener", project).filter { it.isAvailable() }

  fun onProfilerDumpOpen(data: ProfilerData, component: Component) {
    openDumps[component] = data
    listeners().forEach { it.onProfilerDumpOpen(data, project, component) }
  }

  fun onProfilerDumpClosed(component: Component) {
    openDumps.remove(component)
    if (selectedDump === component) selectedDump = null
    listeners().forEach { it.onProfilerDumpClosed(project, component) }
  }

  /** A tab was selected, added or removed: the previously selected profile is hidden and a selected profile shown. */
  fun onProfilerDumpSelectionChange(component: Component?, operation: ContentManagerEvent.ContentOperation) {
    val previous = selectedDump
    if (operation != ContentManagerEvent.ContentOperation.remove) selectedDump = component
    if (previous != null && previous !== selectedDump) listeners().forEach { it.onProfilerDumpSelectionChange(project, previous, false) }
    val shown = selectedDump
    if (shown != null && shown !== previous && openDumps.containsKey(shown)) {
      listeners().forEach { it.onProfilerDumpSelectionChange(project, shown, true) }
    }
  }

  fun onEventSelectionChange(component: Component, event: String) {
    selectedEvent = event
    listeners().forEach { it.onEventSelectionChange(project, component, event) }
  }

  companion object {
    @JvmStatic
    fun getInstance(project: Project): PerformanceHintsManager = project.service()
  }
}
