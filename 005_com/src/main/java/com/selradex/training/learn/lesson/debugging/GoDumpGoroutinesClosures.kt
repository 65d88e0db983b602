package com.selradex.training.learn.lesson.debugging

import com.intellij.idea.ActionsBundle
import com.intellij.openapi.Disposable
import com.intellij.openapi.actionSystem.impl.ActionButton
import com.intellij.openapi.util.Disposer
import com.intellij.xdebugger.XDebugProcess
import com.intellij.xdebugger.XDebugSessionListener
import com.intellij.xdebugger.XDebuggerManagerListener
import training.dsl.TaskRuntimeContext
import java.awt.Component
import java.util.concurrent.CompletableFuture

/** The "More" button of the Debug tool window. */
class GoDumpGoroutinesLessonContentLambdaInlinedComponentClosure0x2x1 : (TaskRuntimeContext, Component) -> Boolean {
  override fun invoke(context: TaskRuntimeContext, component: Component): Boolean =
    (component as ActionButton).presentation.text == ActionsBundle.message("group.MoreActionGroup.text")
}

/**
 * Completes the future when the debug process that starts next stops at a breakpoint, then ends the subscription
 * (disposing the disposable it is tied to).
 */
class GoDumpGoroutinesHitBreakpointClosure1x1(private val disposable: Disposable,
                                              private val future: CompletableFuture<Boolean>) : XDebuggerManagerListener {
  override fun processStarted(debugProcess: XDebugProcess) {
    debugProcess.session.addSessionListener(object : XDebugSessionListener {
      override fun sessionPaused() {
        future.complete(true)
        Disposer.dispose(disposable)
      }
    })
  }
}
