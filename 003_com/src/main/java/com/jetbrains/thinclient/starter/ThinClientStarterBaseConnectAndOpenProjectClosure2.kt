package com.jetbrains.thinclient.starter

import com.intellij.ui.ExperimentalUI
import kotlinx.coroutines.CoroutineScope

// Saves the current new-UI setting, reapplies the default look and feel, and clears the owner's pending-store flag.
internal class ThinClientStarterBaseConnectAndOpenProjectClosure2(private val `$owner`: ThinClientStarterBase) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        ExperimentalUI.getInstance().saveCurrentValueAndReapplyDefaultLaf()
        `$owner`.needsToStoreNewUiInStart = false
    }
}
