/*
 * A rerun action that also exposes the executor id of the environment behind an action event.
 */
package com.intellij.go.performance.profiler

import com.intellij.execution.runners.FakeRerunAction
import com.intellij.openapi.actionSystem.AnActionEvent

class PprofRerunAction : FakeRerunAction() {
  /**
   * Null if the event has no environment proxy or environment.
   */
  internal fun getExecutorId(event: AnActionEvent): String? = getEnvironmentProxy(event)?.executionEnvironment?.executor?.id
}
