// Host stand-in: coroutine and action helpers of the application. Read and write actions run directly:
// the stand-in has no shared model lock; UI work goes to the Swing event thread.
package com.intellij.openapi.application

import com.intellij.openapi.project.Project
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.swing.Swing
import kotlinx.coroutines.withContext
import javax.swing.SwingUtilities
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

@Suppress("UnusedReceiverParameter")
val Dispatchers.EDT: CoroutineDispatcher get() = Dispatchers.Swing

private class ModalityElement(val state: ModalityState) : AbstractCoroutineContextElement(Key) {
  companion object Key : CoroutineContext.Key<ModalityElement>
}

fun ModalityState.asContextElement(): CoroutineContext = ModalityElement(this)

suspend fun <T> readAction(action: () -> T): T = action()

suspend fun <T> smartReadAction(project: Project, action: () -> T): T = action()

suspend fun <T> edtWriteAction(action: () -> T): T = withContext(Dispatchers.EDT) { action() }

fun <T> runReadAction(action: () -> T): T = action()

fun <T> runReadActionBlocking(action: () -> T): T = action()

fun <T> runWriteAction(action: () -> T): T = action()

fun <T> writeIntentReadAction(action: () -> T): T = action()

fun invokeLater(modalityState: ModalityState? = null, action: () -> Unit) {
  ApplicationManager.getApplication().invokeLater(action, modalityState ?: ModalityState.defaultModalityState())
}

fun runInEdt(modalityState: ModalityState? = null, action: () -> Unit) {
  if (SwingUtilities.isEventDispatchThread()) action() else invokeLater(modalityState, action)
}

fun <T> invokeAndWaitIfNeeded(modalityState: ModalityState? = null, action: () -> T): T {
  if (SwingUtilities.isEventDispatchThread()) return action()
  var result: Result<T>? = null
  SwingUtilities.invokeAndWait { result = runCatching(action) }
  return result!!.getOrThrow()
}
