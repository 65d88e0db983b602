package com.selradex.vgo

import com.intellij.openapi.module.Module
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.openapi.wm.ex.ProgressIndicatorEx

/** A module info provider that can also be asked from a coroutine. */
interface VgoModuleInfoProviderEx : VgoModuleInfoProvider {
  suspend fun getInfosAsync(goModuleSettingsFiles: Collection<VirtualFile>, module: Module, progressIndicator: ProgressIndicatorEx?): Collection<VgoRootToModule>
}
