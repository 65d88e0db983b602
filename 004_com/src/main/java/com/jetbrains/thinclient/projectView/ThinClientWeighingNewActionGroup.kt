/*
 * Narrows the new-item action group so that it stays enabled only while the client holds write
 * access.
 */
package com.jetbrains.thinclient.projectView

import com.intellij.ide.actions.WeighingNewActionGroup
import com.intellij.openapi.actionSystem.AnActionEvent
import com.jetbrains.thinclient.services.ThinClientPermissionHost

private class ThinClientWeighingNewActionGroup : WeighingNewActionGroup() {
  override fun update(e: AnActionEvent) {
    super.update(e)
    // Without a project, the enabled state set by the base class stays as it is.
    e.project ?: return
    e.presentation.isEnabled = e.presentation.isEnabled && ThinClientPermissionHost.getInstance().hasWriteAccess()
  }
}
