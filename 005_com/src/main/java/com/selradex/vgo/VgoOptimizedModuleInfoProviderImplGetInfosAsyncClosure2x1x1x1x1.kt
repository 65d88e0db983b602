package com.selradex.vgo

import com.intellij.openapi.module.Module
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.openapi.wm.ex.ProgressIndicatorEx
import com.intellij.util.SmartList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.concurrent.ConcurrentLinkedQueue

/** Runs go list for one module root and adds the modules it finds to the shared queue. */
internal class VgoOptimizedModuleInfoProviderImplGetInfosAsyncClosure2x1x1x1x1(
  private val provider: VgoOptimizedModuleInfoProviderImpl,
  private val module: Module,
  private val moduleRoot: VirtualFile,
  private val goModuleSettingsFile: VirtualFile,
  private val progressIndicator: ProgressIndicatorEx?,
  private val vgoModules: ConcurrentLinkedQueue<VgoRootToModule>,
) : suspend () -> Unit {
  override suspend fun invoke() {
    withContext(Dispatchers.IO) {
      val buildLists = SmartList<GoListOutputParser.BuildList>()
      val task = provider.createTask(module, progressIndicator, buildLists, moduleRoot, goModuleSettingsFile)
      if (task == null) {
        vgoModules.add(VgoRootToModule(moduleRoot, null))
        return@withContext
      }
      task.run(com.intellij.openapi.progress.EmptyProgressIndicator())
      task.onFinished()
      val found = ArrayList<VgoRootToModule>()
      VgoModuleInfoProviderImpl.calculateVgoModules(found, moduleRoot, goModuleSettingsFile, buildLists.firstOrNull())
      vgoModules.addAll(found)
    }
  }
}
