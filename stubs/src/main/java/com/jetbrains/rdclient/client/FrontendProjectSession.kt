// Host stand-in: a project's session with the backend, the project's share of the application's session.
package com.jetbrains.rdclient.client

import com.intellij.openapi.project.Project
import com.jetbrains.rd.framework.IProtocol

/** Host stand-in: the session of a project opened from a backend. */
class FrontendProjectSession(val project: Project, val appSession: FrontendAppSession)

/** The protocol whose models the backend shares for the project. */
val FrontendProjectSession.protocolModel: IProtocol
  get() = appSession.protocol

/** The project's session with the backend the frontend is connected to; an error when it is connected to none. */
val Project.frontendProjectSession: FrontendProjectSession
  get() = FrontendProjectSession(this, FrontendAppSession.current ?: throw IllegalStateException("$this has no backend session"))
