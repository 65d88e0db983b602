/*
 * Deprecated adapter for the completion auth API: local mode comes from LlmLocalModeManager,
 * staging from grazieIsStaging.
 */
package com.intellij.ml.llm.completion.impl

import com.intellij.ml.inline.completion.api.CloudCompletionAuthAPI
import com.intellij.ml.llm.core.providers.LlmLocalModeManager
import com.intellij.ml.llm.grazie.grazieIsStaging
import org.jetbrains.annotations.ApiStatus

@Deprecated("Use API from AIA directly")
@ApiStatus.ScheduledForRemoval
object CloudCompletionAuthImpl : CloudCompletionAuthAPI {
  override fun isLocalMode(): Boolean = LlmLocalModeManager.isLocalMode()

  override fun isStaging(): Boolean = grazieIsStaging
}
