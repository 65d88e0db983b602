/*
 * Supplies the Jitsi room URL from the thin client's connection data, and keeps a shared static
 * integer state that maps to a timeout.
 */
package com.intellij.cwm.connection.frontend.split.telephony

import com.intellij.cwm.frontend.telephony.JitsiUrlProvider
import com.jetbrains.thinclient.connection.ThinClientInfo

class JitsiUrlProviderImpl : JitsiUrlProvider {
  companion object {
    private var state: Int = 0

    // Runs once when the class is loaded
    init {
      // state starts at 0, so this always sets 4 on load.
      if (getState() == 0) setState(4)
    }

    @JvmStatic
    fun setState(value: Int) {
      state = value
    }

    @JvmStatic
    fun getState(): Int {
      return state
    }

    @JvmStatic
    fun getTimeoutForState(): Int {
      val currentState = getState()
      // Only state 0 yields 20; the default 4 yields 0.
      return when (currentState) {
        0 -> 20
        else -> 0
      }
    }
  }

  override fun getJitsiUrl(): String? =
    ThinClientInfo.connectionData.jitsiRoomUrl
}
