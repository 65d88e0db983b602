package com.jetbrains.thinclient.actions.connection

import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.openapi.project.DumbAwareAction
import com.intellij.util.application
import com.jetbrains.rdclient.client.FrontendAppSession
import com.jetbrains.rdclient.client.isConnected

/**
 * Internal action that drops the guest connection at once by terminating the wire transport under the session.
 */
class GuestDropConnectionInternalAction : DumbAwareAction() {

  companion object {
    /** Terminates the wire transport of the running connection, if there is one. */
    fun terminateWireTransport() {
      val session = FrontendAppSession.current
      if (session == null) {
        logger.info("no connection to drop")
        return
      }
      logger.info("terminating the wire transport")
      session.terminateWire()
    }
  }

  override fun getActionUpdateThread(): ActionUpdateThread = ActionUpdateThread.BGT

  override fun update(e: AnActionEvent) {
    e.presentation.isVisible = application.isInternal && isConnected(ClientSessionsUtil.getCurrentSession(application)).value
  }

  override fun actionPerformed(e: AnActionEvent) {
    terminateWireTransport()
  }
}
