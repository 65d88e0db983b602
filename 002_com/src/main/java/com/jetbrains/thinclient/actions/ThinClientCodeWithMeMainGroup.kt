/*
 * Provides an action group that sets its own visibility from controlFlag and from whether the new
 * UI is active.
 */
package com.jetbrains.thinclient.actions

import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.DefaultActionGroup
import com.intellij.openapi.actionSystem.remoting.ActionRemoteBehaviorSpecification
import com.intellij.ui.ExperimentalUI

class ThinClientCodeWithMeMainGroup : DefaultActionGroup(), ActionRemoteBehaviorSpecification.Frontend {
  /**
   * The update only reads a flag and a UI setting, so it can run on a background thread.
   */
  override fun getActionUpdateThread(): ActionUpdateThread = ActionUpdateThread.BGT

  override fun update(e: AnActionEvent) {
    val flag = OpenFullIdeFromEmbeddedFrontendProcessAction.controlFlag()
    val newUI = ExperimentalUI.isNewUI()
    // With the flag unset the group is shown only outside the new UI
    e.presentation.isEnabledAndVisible = if (flag == 0) !newUI else newUI
  }
}
