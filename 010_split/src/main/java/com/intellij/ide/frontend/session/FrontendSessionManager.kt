package com.intellij.ide.frontend.session

import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.util.Key
import java.util.concurrent.ConcurrentHashMap

/** Keeps the front end's sessions by id; a session's licence is checked as it starts. The key arguments belong to the hidden licensing code. */
@Service
class FrontendSessionManager {
  private val sessions = ConcurrentHashMap<String, FrontendSession>()

  fun getSession(sessionId: String): FrontendSession? = sessions[sessionId]

  @Suppress("UNUSED_PARAMETER")
  fun startSession(keyHigh: Char, keyMiddle: Int, keyLow: Int, sessionId: String, create: (String) -> FrontendSession): FrontendSession {
    val session = create(sessionId)
    session.sessionId = sessionId
    sessions[sessionId] = session
    session.start()
    return session
  }

  @Suppress("UNUSED_PARAMETER")
  fun closeSession(keyHigh: Char, sessionId: String, keyMiddle: Int, keyLow: Int) {
    sessions.remove(sessionId)
  }

  companion object {
    /** The id of the current session, in the application's user data. */
    @JvmField
    val SESSION_ID_KEY: Key<String> = Key.create("frontend.session.id")

    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun getInstance(key: Long): FrontendSessionManager = service()
  }
}
