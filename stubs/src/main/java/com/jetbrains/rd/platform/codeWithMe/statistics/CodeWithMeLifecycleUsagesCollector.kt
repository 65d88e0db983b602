// Host stand-in (remote session platform): the usage statistics of a client's connection; events go to the log.
package com.jetbrains.rd.platform.codeWithMe.statistics

import com.intellij.openapi.diagnostic.Logger

class CodeWithMeLifecycleUsagesCollector {
  object CodeWithMeLifecycleLogger {
    /** The link connection flows the statistics tell apart, by the name of the flow handler that ran. */
    enum class LinkFlowType(val stringId: String)

    private val LOG = Logger.getInstance(CodeWithMeLifecycleUsagesCollector::class.java)

    /** A reconnection attempt failed, with the round-trip times measured last. */
    fun onReconnectionFailed(isRemoteDev: Boolean, seamless: Boolean, sessionId: String, pingDirect: Int, pingUiThread: Int) {
      LOG.info("reconnection failed: remoteDev=$isRemoteDev seamless=$seamless session=$sessionId " +
               "ping=$pingDirect ms, ui ping=$pingUiThread ms")
    }
  }
}
