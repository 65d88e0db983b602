package com.intellij.ml.inline.completion.impl.configuration

import com.intellij.ml.inline.completion.impl.configuration.ui.CloudCompletionSettingsUI
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow

/** Follows the local-model updates of the current cloud settings UI; with none, emits nothing. */
internal class MLCompletionStateFlowsHolderServiceSpecialInlinedFlatMapLatestClosure : suspend (FlowCollector<Unit>, CloudCompletionSettingsUI?) -> Unit {
  override suspend fun invoke(collector: FlowCollector<Unit>, ui: CloudCompletionSettingsUI?) {
    collector.emitAll(ui?.isLocalModelSettingUpdated() ?: emptyFlow())
  }
}

/** One update at the start, so the effective mode is computed before any change. */
internal class MLCompletionStateFlowsHolderServiceLocalModelSettingUpdateClosure2 : suspend (FlowCollector<Unit>) -> Unit {
  override suspend fun invoke(collector: FlowCollector<Unit>) {
    collector.emit(Unit)
  }
}
