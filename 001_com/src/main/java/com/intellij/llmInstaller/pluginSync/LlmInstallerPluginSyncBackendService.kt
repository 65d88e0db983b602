package com.intellij.llmInstaller.pluginSync

import com.intellij.openapi.components.Service
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Plug-ins that this IDE, as the back end of a remote-development session, has installed and its front end has not
 * yet taken over. An IDE without such a front end (the launcher's) has none pending.
 */
@Service(Service.Level.APP)
class LlmInstallerPluginSyncBackendService {
  private val pending = MutableStateFlow(false)

  val hasPendingInstallations: StateFlow<Boolean> = pending.asStateFlow()
}
