// Host stand-in: coroutines that run while a component is showing, on the Swing thread. The launcher without a window
// shows a settings page without putting it on screen, so there a component counts as showing from the start.
package com.intellij.util.ui

import host.Host
import host.MainWindow
import java.awt.event.HierarchyEvent
import javax.swing.JComponent
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.swing.Swing
import kotlinx.coroutines.Dispatchers

/** Runs the block when the component is showing (at once if it is) and cancels it when the component is hidden. */
fun JComponent.launchOnShow(debugName: String, context: CoroutineContext = EmptyCoroutineContext,
                            block: suspend CoroutineScope.() -> Unit): Job {
  val scope = Host.application.coroutineScope
  val owner = Job(scope.coroutineContext[Job])
  val start = { CoroutineScope(owner).launch(Dispatchers.Swing + CoroutineName(debugName) + context) { block() } }
  if (isShowing || MainWindow.current == null) {
    start()
    owner.complete()
    return owner
  }
  var running: Job? = null
  addHierarchyListener { event ->
    if (event.changeFlags and HierarchyEvent.SHOWING_CHANGED.toLong() == 0L) return@addHierarchyListener
    if (isShowing && running == null) running = start()
    else if (!isShowing) running?.cancel().also { running = null }
  }
  return owner
}
