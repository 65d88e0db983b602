/*
 * Merges identical linter runs that overlap in time. Each call becomes a LintRequest key, and
 * callers with equal keys await one shared lazily started Deferred, which removes its own map
 * entry when it completes. The isPending check reads the same map to tell whether a run for a
 * given directory is still outstanding.
 */
package com.intellij.go.linter

import com.intellij.go.linter.model.RunProcessResult
import com.intellij.openapi.components.Service
import com.intellij.openapi.project.Project
import java.nio.charset.Charset
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.sync.Semaphore

@Service(Service.Level.PROJECT)
internal class MergingLinterExecutor(
  internal val project: Project,
  private val coroutineScope: CoroutineScope,
) {
  /**
   * Data class equality over all five fields forms the merge key, so calls that differ only in
   * environment or encoding run separately.
   */
  internal data class LintRequest(
    val executablePath: String,
    val runningPath: String,
    val parameters: List<String>,
    val environment: Map<String, String>,
    val encoding: Charset,
  )

  private val scheduledRequests = ConcurrentHashMap<LintRequest, Deferred<RunProcessResult>>()
  internal val semaphore = Semaphore(1)

  suspend fun execute(executablePath: String,
                      runningPath: String,
                      parameters: List<String>,
                      environment: Map<String, String>,
                      encoding: Charset): RunProcessResult {
    val request = LintRequest(executablePath, runningPath, parameters, environment, encoding)

    // identical requests share one lazily started run, which is forgotten once it completes
    val resultFuture = scheduledRequests.computeIfAbsent(request) { _ ->
      val future = coroutineScope.async(EmptyCoroutineContext, CoroutineStart.LAZY,
                                        MergingLinterExecutorExecuteResultFutureFutureClosure1x1(this, request))
      // The handler also runs on failure or cancellation, so a failed result is never reused by a
      // later identical request.
      future.invokeOnCompletion {
        scheduledRequests.remove(request)
      }
      future
    }

    /**
     * Because the Deferred is LAZY, the first await starts it, and later callers join the same
     * run.
     */
    return resultFuture.await()
  }

  /**
   * This is true while any request for this running path is in the map, whether it is still
   * running or not yet started.
   */
  fun isPending(runningPath: String): Boolean {
    return scheduledRequests.filterKeys { it.runningPath == runningPath }.isNotEmpty()
  }
}
