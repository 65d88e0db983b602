package com.selradex.vgo

import com.selradex.log.logItems
import com.intellij.openapi.module.Module
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.openapi.wm.ex.ProgressIndicatorEx
import com.intellij.platform.util.progress.reportProgress
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope

/**
 * Collects Go module information for a given [module].
 *
 * Processes all Go module setting roots with progress reporting
 * and returns a queue of [VgoRootToModule] objects representing the found modules.
 *
 * @param taskSize The total number of tasks for progress reporting.
 * @param module The IntelliJ [Module] to collect Go modules for.
 * @param goModuleSettingsMerged A collection of [VirtualFile]s representing Go module setting roots.
 * @param provider The [VgoOptimizedModuleInfoProviderImpl] instance.
 * @param progressIndicator The [ProgressIndicatorEx] for reporting progress.
 */
internal class VgoOptimizedModuleInfoProviderImplGetInfosAsyncClosure2x1(
  private val taskSize: Int,
  private val module: Module,
  private val goModuleSettingsMerged: Collection<VirtualFile>,
  private val provider: VgoOptimizedModuleInfoProviderImpl,
  private val progressIndicator: ProgressIndicatorEx?
) : suspend (CoroutineScope) -> ConcurrentLinkedQueue<VgoRootToModule> {

  /**
   * @return A [ConcurrentLinkedQueue] containing [VgoRootToModule] objects.
   */
  override suspend fun invoke(scope: CoroutineScope): ConcurrentLinkedQueue<VgoRootToModule> {
    // Shared with the child closure as a thread-safe counter of processed roots; it feeds progress
    // reporting.
    val processedModulesCount = AtomicInteger(0)

    // Concurrent queue because the child closure may add results from several coroutines at once.
    val vgoModules = ConcurrentLinkedQueue<VgoRootToModule>()

    // reportProgress suspends until the child closure finishes, so vgoModules is fully populated
    // by the time the debug log and return below run; taskSize is passed both here and to the
    // child so the step count matches.
    scope.reportProgress(
      taskSize,
      VgoOptimizedModuleInfoProviderImplGetInfosAsyncClosure2x1x1(
        goModuleSettingsMerged, module, provider,
        processedModulesCount, taskSize, progressIndicator, vgoModules
      )
    )

    // Guard keeps logItems from formatting the whole queue when debug logging is off.
    if (VgoOptimizedModuleInfoProviderImpl.LOG.isDebugEnabled) {
      VgoOptimizedModuleInfoProviderImpl.LOG.debug("go list result: ", logItems(vgoModules, true, module.project))
    }
    return vgoModules
  }
}
