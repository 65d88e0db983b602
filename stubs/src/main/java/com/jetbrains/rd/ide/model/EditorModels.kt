// Host stand-in: protocol models of the backend's editors (breadcrumbs, action timestamps). Plain holders of the
// values and calls their callers use.
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.util.reactive.Property

/** The breadcrumbs asked for at [offset]; [version] tells one request from the next at the same offset. */
class CrumbSession(val offset: Int, val version: Int)

/** What the user did on a crumb's context action. */
class CrumbActionEvent(val id: Int, val command: String?, val time: Long, val modifiers: Int)

/** A context action of a crumb; the backend runs it. */
class CrumbAction(val name: String) {
  val actionExecute = RdCall<CrumbActionEvent, Unit>()
}

/** The model of a backend's text control shown in a frontend editor. */
class TextControlModel(val id: TextControlId) {
  /** The breadcrumbs session the frontend asks for; the backend answers with the crumbs. */
  val crumbsSession = Property<CrumbSession?>(null)
}

/** The timestamp of the action that the backend's answer must reflect. */
class ActionTimestampSetModel(val timestamp: Long)
