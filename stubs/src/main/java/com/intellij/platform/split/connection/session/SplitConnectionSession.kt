// Host stand-in: the frontend's view of its split-mode session with a backend.
package com.intellij.platform.split.connection.session

import com.jetbrains.rdclient.client.FrontendAppSession

/** Host stand-in: the split-mode session of the frontend. */
class SplitConnectionSession private constructor() {
  /** The running session: the one bound to the current connection, if any. */
  fun current(): Session = Session(FrontendAppSession.current)

  /** Host stand-in: one session with a backend. */
  class Session internal constructor(val appSession: FrontendAppSession?) {
    /** The parameters the backend booted this session with; the stand-in's backends send none. */
    fun bootParams(): Map<String, String>? = null
  }

  companion object {
    @JvmStatic
    val instance: SplitConnectionSession = SplitConnectionSession()
  }
}
