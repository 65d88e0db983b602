/*
 * Each time consent is written, this sends the data-sharing flag again to the backend of every
 * open project. This keeps the synced setting current after the startup sync. The flag is read
 * once on the calling thread and then fired for all open projects inside one invokeLater.
 */
package com.jetbrains.thinclient.settings

import com.intellij.ide.gdpr.DataSharingSettingsChangeListener
import com.intellij.internal.statistic.persistence.UsageStatisticsPersistenceComponent
import com.intellij.openapi.project.ex.ProjectManagerEx
import com.intellij.platform.frontend.split.FrontendProcessInfo
import com.intellij.util.application
import com.jetbrains.codeWithMe.model.syncedSettingsModel
import com.jetbrains.rdclient.services.IdeBackend

internal class ClientDataSharingSettingsSync : DataSharingSettingsChangeListener {
    private fun updateSendDataSettings() {
        val component = UsageStatisticsPersistenceComponent.getInstance()
        val sendAllowed = component.isAllowed()

        application.invokeLater {
            for (project in ProjectManagerEx.getInstanceEx().openProjects) {
                // This returns from the whole lambda, not just this iteration, so a non-controller
                // process sends to no project at all.
                if (!FrontendProcessInfo.isController()) return@invokeLater

                IdeBackend.getInstance(project).protocol.syncedSettingsModel.apply {
                    dataSharingEnabled.fire(sendAllowed)
                }
            }
        }
    }

    /**
     * Each consent write triggers one full resend to all open projects.
     */
    override fun consentWritten() {
        updateSendDataSettings()
    }
}
