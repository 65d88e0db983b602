@file:JvmName("GoExecutorTasks")
package com.selradex.util

import com.intellij.openapi.progress.EmptyProgressIndicator
import com.intellij.openapi.progress.ProcessCanceledException
import com.intellij.openapi.progress.ProgressManager
import com.intellij.openapi.progress.Task
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs a task made by [GoExecutor.createTask] in this coroutine (on a background thread) and returns when it has
 * finished, after its result callback.
 */
suspend fun runGoExecutorTask(task: Task.Backgroundable) {
  withContext(Dispatchers.IO) {
    val indicator = EmptyProgressIndicator()
    try {
      ProgressManager.getInstance().runProcess({ task.run(indicator) }, indicator)
      task.onSuccess()
    }
    catch (e: ProcessCanceledException) {
      task.onCancel()
    }
    catch (e: Throwable) {
      task.onThrowable(e)
    }
    finally {
      task.onFinished()
    }
  }
}
