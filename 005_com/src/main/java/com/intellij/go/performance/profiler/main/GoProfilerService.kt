/*
 * Keeps a per-project registry of active profiler processes and reports changes to listeners.
 * Register and unregister update the list first, then call every listener synchronously on the
 * caller's thread. Both lists are copy-on-write, so dispatch iterates over a snapshot even if
 * listeners are added or removed meanwhile.
 */
package com.intellij.go.performance.profiler.main

import com.intellij.openapi.Disposable
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Disposer
import com.intellij.platform.util.coroutines.childScope
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope

@Service(Service.Level.PROJECT)
class GoProfilerService(coroutineScope: CoroutineScope) {

  /**
   * Project.goProfilerScope exposes this scope to other code.
   */
  internal val serviceScope: CoroutineScope = coroutineScope.childScope("GoProfilerService")

  companion object {
    fun getInstance(project: Project): GoProfilerService = project.service<GoProfilerService>()
  }

  private val activeProcesses = CopyOnWriteArrayList<GoLandProfilerProcess>()
  private val listeners = CopyOnWriteArrayList<Listener>()

  interface Listener {
    fun onProcessAdded(process: GoLandProfilerProcess) {}
    fun onProcessRemoved(process: GoLandProfilerProcess) {}
    fun onSnapshotImported() {}
  }

  fun addListener(listener: Listener, parentDisposable: Disposable) {
    listeners.add(listener)
    // Removal is tied to the parent's disposal, so callers don't remove listeners themselves.
    Disposer.register(parentDisposable) { listeners.remove(listener) }
  }

  fun registerProcess(process: GoLandProfilerProcess) {
    // Duplicates are kept: registering twice stores two entries, and each unregister removes only
    // one.
    activeProcesses.add(process)
    listeners.forEach { it.onProcessAdded(process) }
  }

  fun unregisterProcess(process: GoLandProfilerProcess) {
    activeProcesses.remove(process)
    listeners.forEach { it.onProcessRemoved(process) }
  }

  /**
   * Returns a copy, so callers can't change the registry through it.
   */
  fun getActiveProcesses(): List<GoLandProfilerProcess> = activeProcesses.toList()

  fun notifySnapshotImported() {
    listeners.forEach { it.onSnapshotImported() }
  }
}
