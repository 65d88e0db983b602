package com.jetbrains.thinclient.ui.popups

import com.intellij.openapi.project.Project
import com.jetbrains.rd.ide.model.BeAbstractPopup
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdclient.client.frontendProjectSession
import com.jetbrains.rdclient.client.protocolModel
import kotlinx.coroutines.CoroutineScope

// Shows a leads popup for every popup the protocol model publishes, for as long as the project component lives.
class ThinClientPopupsHostLeadsPopupModelListenerClosure(
  private val project: Project,
  private val listener: ThinClientPopupsHost.LeadsPopupModelListener
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    val leadsPopupModel = project.frontendProjectSession.protocolModel.leadsPopupModel
    val lifetime = listener.projectComponentLifetime
    leadsPopupModel.view(lifetime) { lt: Lifetime, popup: BeAbstractPopup ->
      ThinClientPopupsHost.showLeadsPopup(project, lt, popup)
    }
  }
}
