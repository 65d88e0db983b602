/*
 * Handles each merged settings file concurrently as one reported progress item and passes the
 * shared result queue to the per-file work. A file whose parent directory is null or invalid is
 * logged and skipped before the counter is incremented. Because of that, when files are skipped
 * the last item number stays below `taskSize`.
 */
package com.selradex.vgo

import com.selradex.log.logPath
import com.intellij.openapi.module.Module
import com.intellij.openapi.progress.checkCanceled
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.openapi.wm.ex.ProgressIndicatorEx
import com.intellij.platform.util.coroutines.forEachConcurrent
import com.intellij.platform.util.progress.ProgressReporter
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicInteger

internal class VgoOptimizedModuleInfoProviderImplGetInfosAsyncClosure2x1x1(
  private val goModuleSettingsMerged: Collection<VirtualFile>,
  private val module: Module,
  private val provider: VgoOptimizedModuleInfoProviderImpl,
  private val processedModulesCount: AtomicInteger,
  private val taskSize: Int,
  private val progressIndicator: ProgressIndicatorEx?,
  private val vgoModules: ConcurrentLinkedQueue<VgoRootToModule>,
) : suspend (ProgressReporter) -> Unit {

  override suspend fun invoke(reporter: ProgressReporter) {
    // The block runs concurrently per file, which is why the counter and the result queue are
    // atomic or concurrent types.
    goModuleSettingsMerged.forEachConcurrent { goModuleSettingsFile ->
      checkCanceled()
      val processedModuleRoot = goModuleSettingsFile.parent
      if (processedModuleRoot == null || !processedModuleRoot.isValid) {
        // When there is no parent, the settings file itself is logged instead.
        val moduleRootOrFile = processedModuleRoot ?: goModuleSettingsFile
        VgoOptimizedModuleInfoProviderImpl.LOG.debug("Skipped invalid module root " + logPath(moduleRootOrFile, module.project))
        return@forEachConcurrent
      }
      // `incrementAndGet` gives each accepted file a distinct 1-based number. The numbers follow
      // the order items start in, not the order of the collection.
      val currentTaskNumber = processedModulesCount.incrementAndGet()
      reporter.itemStep(
        provider.makeModulesProgressTitle(processedModuleRoot, currentTaskNumber, taskSize),
        VgoOptimizedModuleInfoProviderImplGetInfosAsyncClosure2x1x1x1x1(provider, module, processedModuleRoot, goModuleSettingsFile,
                                                                        progressIndicator, vgoModules),
      )
    }
  }
}
