package com.jetbrains.thinclient.reconnect

import com.intellij.openapi.project.Project
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rdclient.client.FrontendAppSession

/** The thin client's sessions with its backend: a project's models live on the protocol of the running session. */
object ClientSessions {
  /** The protocol of the session that [project] belongs to; the thin client runs one session at a time. */
  fun getProtocol(project: Project): IProtocol =
    FrontendAppSession.current?.protocol ?: throw IllegalStateException("${project.name} has no session with a backend")
}
