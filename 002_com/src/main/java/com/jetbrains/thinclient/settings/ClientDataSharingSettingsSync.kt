/*
 * Reacts to each written consent by reading the usage-statistics consent flag and then, on the UI
 * thread, firing it into the synced settings model of every open project's backend, only from the
 * controller process.
 */
package com.jetbrains.thinclient.settings

import com.intellij.ide.gdpr.DataSharingSettingsChangeListener
import com.intellij.internal.statistic.persistence.UsageStatisticsPersistenceComponent
import com.intellij.openapi.project.ex.ProjectManagerEx
import com.intellij.platform.frontend.split.FrontendProcessInfo
import com.intellij.util.application
import com.jetbrains.codeWithMe.model.syncedSettingsModel
import com.jetbrains.rdclient.services.IdeBackend

class ClientDataSharingSettingsSync : DataSharingSettingsChangeListener {
    override fun consentWritten() {
        updateSendDataSettings()
    }

    private fun updateSendDataSettings() {
        // The flag is read once, before dispatch, so every project gets the same value.
        val sendAllowed = UsageStatisticsPersistenceComponent.getInstance().isAllowed
        application.invokeLater {
            for (p in ProjectManagerEx.getInstanceEx().openProjects) {
                // Only the controller process forwards the consent state to the backends
                if (!FrontendProcessInfo.isController()) return@invokeLater
                IdeBackend.getInstance(p).protocol.syncedSettingsModel.dataSharingEnabled.fire(sendAllowed)
            }
        }
    }
}
