package com.jetbrains.thinclient.ui.popups

import com.intellij.openapi.project.Project
import com.intellij.openapi.startup.ProjectActivity
import com.intellij.openapi.ui.Messages
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.ide.model.BeAbstractPopup
import com.jetbrains.rd.platform.util.lifetime
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.ViewableSet
import com.jetbrains.rdclient.client.FrontendAppSession
import kotlinx.coroutines.coroutineScope

/** The leads popups the backend publishes for the project: each is shown while it stays in the set. */
val IProtocol.leadsPopupModel: ViewableSet<BeAbstractPopup>
  get() = getOrCreateExtension(LeadsPopupModel::class) { LeadsPopupModel() }

private class LeadsPopupModel : ViewableSet<BeAbstractPopup>()

/** Shows on the frontend the popups that the backend opens for a project. */
class ThinClientPopupsHost {
  /** Starts watching the project's leads popups once the project opens on a frontend connected to a backend. */
  class LeadsPopupModelListener : ProjectActivity {
    lateinit var projectComponentLifetime: Lifetime
      private set

    override suspend fun execute(project: Project) {
      val session = FrontendAppSession.current ?: return
      val lifetime = project.lifetime.createNested()
      session.protocol.lifetime.onTermination { lifetime.terminate() }
      projectComponentLifetime = lifetime
      coroutineScope { ThinClientPopupsHostLeadsPopupModelListenerClosure(project, this@LeadsPopupModelListener)(this) }
    }
  }

  companion object {
    /** Shows [popup] unless its [lifetime] has already ended. */
    fun showLeadsPopup(project: Project, lifetime: Lifetime, popup: BeAbstractPopup) {
      lifetime.executeIfAlive { Messages.showInfoMessage(popup.text, project.name) }
    }
  }
}
