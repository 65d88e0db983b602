// Host stand-in: work that lives while a component is shown. The launcher does not put the parts' popups on screen,
// so the work starts at once (on the event thread) and ends when the component, or a parent of it, is taken out of
// its container, or when the application closes.
@file:JvmName("LaunchOnShowKt")
package com.intellij.util.ui

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.EDT
import com.intellij.openapi.components.ComponentManagerEx
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.awt.Component
import java.awt.event.HierarchyEvent
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

fun Component.launchOnShow(debugName: String, context: CoroutineContext = EmptyCoroutineContext, block: suspend CoroutineScope.() -> Unit): Job {
  val scope = (ApplicationManager.getApplication() as ComponentManagerEx).getCoroutineScope()
  val job = scope.launch(Dispatchers.EDT + CoroutineName(debugName) + context) { block() }
  val component = this
  addHierarchyListener(object : java.awt.event.HierarchyListener {
    override fun hierarchyChanged(e: HierarchyEvent) {
      if (e.changeFlags and HierarchyEvent.PARENT_CHANGED.toLong() != 0L && e.changed.parent == null) {
        job.cancel()
        component.removeHierarchyListener(this)
      }
    }
  })
  return job
}
