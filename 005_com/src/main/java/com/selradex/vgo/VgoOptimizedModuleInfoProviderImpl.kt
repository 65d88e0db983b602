/*
 * Collects module info for Go module settings files, either concurrently on the coroutine scope
 * `cs` or through the inherited sequential `getInfos`. `getInfos` decides which path to take on
 * every call. The concurrent path starts `getInfosAsync` with `async` and turns the resulting
 * `Deferred` into a `Promise`, so callers see the same return type on both paths. `getInfosAsync`
 * shows cancellable background progress, merges the settings files, and runs a per-file step
 * object with the merged count as its total. The companion's checks of the registry override, the
 * headless state and the advanced setting pick the path.
 */
package com.selradex.vgo

import com.selradex.i18n.GoBundle
import com.selradex.log.logItems
import com.selradex.log.logger
import com.intellij.codeInsight.CodeInsightBundle
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.module.Module
import com.intellij.openapi.options.advanced.AdvancedSettings
import com.intellij.openapi.progress.impl.CoreProgressManager
import com.intellij.openapi.util.NlsSafe
import com.intellij.openapi.util.registry.Registry
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.openapi.wm.ex.ProgressIndicatorEx
import com.intellij.platform.ide.progress.withBackgroundProgress
import com.intellij.platform.util.progress.withProgressText
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.future.asCompletableFuture
import org.jetbrains.concurrency.Promise
import org.jetbrains.concurrency.asPromise

/**
 * The async work is launched in `cs`, so cancelling that scope also cancels any pending `Deferred`
 * started by `getInfosImpl`.
 */
class VgoOptimizedModuleInfoProviderImpl(val cs: CoroutineScope) : VgoModuleInfoProviderImpl(),
                                                                    VgoModuleInfoProviderEx {

  override fun getInfos(
    goModuleSettingsFiles: Collection<VirtualFile>,
    module: Module,
    progressIndicator: ProgressIndicatorEx?,
  ): Promise<Collection<VgoRootToModule>> {
    // The registry and the advanced setting are read again on each call, so changing them affects
    // the next request without re-creating the provider.
    if (isExecuteInParallel()) {
      LOG.debug("Executing go list in parallel mode")
      val infos: Deferred<Collection<VgoRootToModule>> = getInfosImpl(goModuleSettingsFiles, module, progressIndicator)
      // The `Deferred` is bridged through `CompletableFuture` so callers receive the same
      // `Promise` type that the sequential branch returns.
      return infos.asCompletableFuture().asPromise()
    }
    else {
      LOG.debug("Executing go list sequentially")
      return super.getInfos(goModuleSettingsFiles, module, progressIndicator)
    }
  }

  private fun getInfosImpl(
    goModuleSettingsFiles: Collection<VirtualFile>,
    module: Module,
    progressIndicator: ProgressIndicatorEx?,
  ): Deferred<Collection<VgoRootToModule>> {
    // This guard skips building the logged item list when debug logging is off.
    if (LOG.isDebugEnabled) {
      LOG.debug("go list: ", goModuleSettingsFiles.logItems(true, module.project))
    }
    // `async` starts right away in `cs`, so `getInfos` returns its `Promise` before any `go list`
    // work has finished.
    return cs.async {
      getInfosAsync(goModuleSettingsFiles, module, progressIndicator)
    }
  }

  override suspend fun getInfosAsync(
    goModuleSettingsFiles: Collection<VirtualFile>,
    module: Module,
    progressIndicator: ProgressIndicatorEx?,
  ): Collection<VgoRootToModule> {
    // The `true` argument makes the background progress cancellable by the user.
    return withBackgroundProgress(module.project, GoBundle.message("go.modules.background.task.updating.dependencies.title"), true) {
      // The merged collection's size is both the count shown in the progress text and the total
      // the step object numbers items against.
      val goModuleSettingsMerged = getModuleSettingsMerged(module, goModuleSettingsFiles)
      withProgressText(
        GoBundle.message(
          "go.modules.background.task.updating.dependencies.text",
          goModuleSettingsMerged.size,
        ),
        VgoOptimizedModuleInfoProviderImplGetInfosAsyncClosure2x1(goModuleSettingsMerged.size, module, goModuleSettingsMerged,
                                                                  this@VgoOptimizedModuleInfoProviderImpl, progressIndicator),
      )
    }
  }

  @NlsSafe
  internal fun makeModulesProgressTitle(moduleRoot: VirtualFile, current: Int, total: Int): String {
    return buildString {
      append("go list -m -json all")
      // With current 3 and total 10, this appends the bundle's localized current/total pair, then
      // the module root's directory name in parentheses.
      append(" (${CodeInsightBundle.message("n.of.m", current, total)})")
      append(" (" + moduleRoot.name + ")")
    }
  }

  companion object {
    internal val LOG: Logger = logger("#go-project-model", VgoOptimizedModuleInfoProviderImpl::class.java)

    /**
     * The getter reads the registry on every access. A missing selected option fails through
     * `error`, and an option name that matches no constant fails in `valueOf`.
     */
    val forcedExecutionMode: ExecutionMode
      get() = ExecutionMode.valueOf(Registry.get("go.modules.force.go.list.execution.mode").selectedOption
                                    ?: error("There is no \"go.modules.force.go.list.execution.mode\" in registry"))

    /**
     * Headless mode counts only when the progress manager does not keep tasks asynchronous in
     * headless runs.
     */
    private fun isHeadlessMode(): Boolean {
      return ApplicationManager.getApplication().isHeadlessEnvironment &&
             !CoreProgressManager.shouldKeepTasksAsynchronousInHeadlessMode()
    }

    @JvmStatic
    internal fun isExecuteInParallel(): Boolean {
      // The forced modes ignore the environment, while `Default` runs in parallel only outside
      // headless mode and only when the advanced setting is on.
      return when (forcedExecutionMode) {
        ExecutionMode.Default -> !isHeadlessMode() && AdvancedSettings.getBoolean("go.modules.go.list.in.parallel")
        ExecutionMode.Parallel -> true
        ExecutionMode.Sequential -> false
      }
    }

    enum class ExecutionMode {
      Default, Parallel, Sequential
    }
  }
}
