/*
 * At project startup, reads the usage-statistics consent flag and fires it into the backend's
 * synced settings model, only from the controller process; other processes return before launching
 * anything.
 */
package com.jetbrains.thinclient.settings

import com.intellij.internal.statistic.persistence.UsageStatisticsPersistenceComponent
import com.intellij.openapi.project.Project
import com.intellij.openapi.rd.util.launchOnUi
import com.intellij.openapi.startup.ProjectActivity
import com.intellij.platform.frontend.split.FrontendProcessInfo
import com.jetbrains.codeWithMe.model.syncedSettingsModel
import com.jetbrains.rd.platform.util.lifetime
import com.jetbrains.rdclient.services.IdeBackend

class ClientDataSharingInitialSync : ProjectActivity {
    override suspend fun execute(project: Project) {
        // Only the controller process pushes the current consent state to the backend model
        val sendAllowed = if (FrontendProcessInfo.isController()) UsageStatisticsPersistenceComponent.getInstance().isAllowed else return
        // The UI-thread send is bound to the project lifetime, so it does not outlive the project.
        project.lifetime.launchOnUi {
            IdeBackend.getInstance(project).protocol.syncedSettingsModel.dataSharingEnabled.fire(sendAllowed)
        }
    }
}
