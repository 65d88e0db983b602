package com.intellij.profiler

import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.intellij.profiler.api.ProfilerData
import com.intellij.ui.content.ContentManagerEvent
import java.awt.Component
import java.util.concurrent.ConcurrentHashMap

/** Host stand-in: keeps which profiles are open and which one and which metric are selected, for editor hints. */
@Service(Service.Level.PROJECT)
class PerformanceHintsManager {
  val openDumps: MutableMap<Component, ProfilerData> = ConcurrentHashMap()
  @Volatile var selectedDump: Component? = null
  @Volatile var selectedEvent: String? = null

  fun onProfilerDumpOpen(data: ProfilerData, component: Component) {
    openDumps[component] = data
  }

  fun onProfilerDumpClosed(component: Component) {
    openDumps.remove(component)
    if (selectedDump === component) selectedDump = null
  }

  fun onProfilerDumpSelectionChange(component: Component?, operation: ContentManagerEvent.ContentOperation) {
    if (operation != ContentManagerEvent.ContentOperation.remove) selectedDump = component
  }

  fun onEventSelectionChange(component: Component, event: String) {
    selectedEvent = event
  }

  companion object {
    @JvmStatic
    fun getInstance(project: Project): PerformanceHintsManager = project.service()
  }
}
