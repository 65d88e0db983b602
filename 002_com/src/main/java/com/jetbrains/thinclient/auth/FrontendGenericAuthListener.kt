package com.jetbrains.thinclient.auth

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.ide.model.authModel
import com.jetbrains.rdclient.client.protocol
import java.util.concurrent.atomic.AtomicInteger

/** Answers the backend's requests for authentication data with what the frontend's auth service gives. */
internal class FrontendGenericAuthListener {
  /** Binds the answer to the session's auth model. */
  fun extensionCreated(session: ClientAppSession) {
    session.protocol.authModel.getAuthData.setSuspend(FrontendGenericAuthListenerExtensionCreatedClosure(session))
  }

  companion object {
    private val counter = AtomicInteger()

    /** How many requests were answered outside a guarded flow. */
    fun flowCounter(): Int = counter.get()

    fun setFlowCounter(value: Int) {
      counter.set(value)
    }
  }
}
