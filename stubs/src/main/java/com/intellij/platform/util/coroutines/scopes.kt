package com.intellij.platform.util.coroutines

import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/** Host stand-in: a scope whose job is a child of this scope's job, so it ends with it. */
fun CoroutineScope.childScope(name: String, context: CoroutineContext = EmptyCoroutineContext, supervisor: Boolean = true): CoroutineScope {
  val parent = coroutineContext[Job]
  val job = if (supervisor) SupervisorJob(parent) else Job(parent)
  return CoroutineScope(coroutineContext + context + job + CoroutineName(name))
}

/** Host stand-in: runs the action for each item in its own coroutine and waits for all. */
suspend fun <T> Collection<T>.forEachConcurrent(concurrency: Int = Runtime.getRuntime().availableProcessors(), action: suspend (T) -> Unit) {
  val semaphore = kotlinx.coroutines.sync.Semaphore(maxOf(1, concurrency))
  kotlinx.coroutines.coroutineScope {
    for (item in this@forEachConcurrent) {
      launch { semaphore.acquire(); try { action(item) } finally { semaphore.release() } }
    }
  }
}
