/*
 * Wraps a subscription as a suspending function value: calling it watches the project's leads
 * popup model and shows a popup for each value, for as long as the listener's component lifetime
 * lasts.
 */
package com.jetbrains.thinclient.ui.popups

import com.intellij.openapi.project.Project
import com.jetbrains.rdclient.client.getFrontendProjectSession
import com.jetbrains.rdclient.client.getProtocolModel
import kotlinx.coroutines.CoroutineScope

class ThinClientPopupsHostLeadsPopupModelListenerClosure(
    private val project: Project,
    private val listener: ThinClientPopupsHost.LeadsPopupModelListener
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The per-value lifetime lt goes to showLeadsPopup, so each popup gets its own lifetime.
        getProtocolModel(getFrontendProjectSession(project)).leadsPopupModel.view(listener.projectComponentLifetime) { lt, popup ->
            ThinClientPopupsHost.showLeadsPopup(project, lt, popup)
        }
    }
}
