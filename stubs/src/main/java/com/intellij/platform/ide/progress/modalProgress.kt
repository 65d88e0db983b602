// Host stand-in: tasks run under a modal progress dialog; the launcher shows the title and runs the task as it is.
package com.intellij.platform.ide.progress

import host.Host
import java.awt.Component
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

/** What a modal progress dialog belongs to. */
sealed interface ModalTaskOwner {
  companion object {
    @JvmStatic
    fun component(component: Component): ModalTaskOwner = ComponentOwner(component)
  }

  private class ComponentOwner(val component: Component) : ModalTaskOwner
}

/** Whether the user can cancel a task. */
sealed interface TaskCancellation {
  companion object {
    @JvmStatic
    fun cancellable(): TaskCancellation = Cancellable

    @JvmStatic
    fun nonCancellable(): TaskCancellation = NonCancellable
  }

  private object Cancellable : TaskCancellation

  private object NonCancellable : TaskCancellation
}

suspend fun <T> withModalProgress(owner: ModalTaskOwner, title: String, cancellation: TaskCancellation, action: suspend CoroutineScope.() -> T): T {
  Host.show("modal task: $title")
  return coroutineScope { action() }
}
