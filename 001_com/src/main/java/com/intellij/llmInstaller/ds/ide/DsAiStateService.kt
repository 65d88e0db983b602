/*
 * Holds one AI plugin state flow per project, shared eagerly in the service's coroutine scope.
 */
package com.intellij.llmInstaller.ds.ide

import com.intellij.llmInstaller.ds.ide.DSAiUtils.AiState
import com.intellij.openapi.components.Service
import com.intellij.openapi.project.Project
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

@Service(Service.Level.PROJECT)
class DsAiStateService(project: Project, cs: CoroutineScope) {
  /**
   * The fast lookup gives the initial value, so readers see a state before the flow's first
   * emission.
   */
  val state: StateFlow<AiState?> = DSAiUtils.getAiPluginStateFlow(project).stateIn(cs, SharingStarted.Eagerly, DSAiUtils.getAiPluginStateFast(project))
}
