/*
 * Turns a guest termination reason into the client's final connection state. runAfterTermination
 * maps the reason to a connection code and passes that code to
 * ClientConnectionStateService.setTerminalState. The message property supplies text from the
 * reason data or, if the data has none, a bundle string whose key is decoded once in the
 * companion.
 */
package com.intellij.cwm.connection.frontend.split

import com.intellij.cwm.frontend.CodeWithMeFrontendBundle
import com.intellij.cwm.plugin.common.connection.GuestTerminationReasonsData
import com.jetbrains.codeWithMe.model.GuestTerminationReason
import com.jetbrains.thinclient.connection.ConnectionCode
import com.jetbrains.thinclient.connection.state.ClientConnectionStateService
import com.jetbrains.thinclient.connection.termination.ThinClientConnectionTerminationAction

class TerminatedByHostTerminationAction(private val terminationReasonData: GuestTerminationReasonsData) : ThinClientConnectionTerminationAction {

  override suspend fun runAfterTermination() {
    // FREE_SESSION_ENDED and KICKED_BY_HOST set their terminal state without a message; ERROR and
    // UNKNOWN share one code.
    when (terminationReasonData.reason) {
      GuestTerminationReason.FREE_SESSION_ENDED -> ClientConnectionStateService.setTerminalState(ConnectionCode.FREE_SESSION_ENDED.value)
      GuestTerminationReason.KICKED_BY_HOST -> ClientConnectionStateService.setTerminalState(ConnectionCode.KICKED_BY_HOST.value)
      GuestTerminationReason.SHUTDOWN -> ClientConnectionStateService.setTerminalState(ConnectionCode.HOST_SESSION_ENDED.value, message)
      GuestTerminationReason.EXIT -> ClientConnectionStateService.setTerminalState(ConnectionCode.HOST_EXIT.value, message)
      GuestTerminationReason.ERROR, GuestTerminationReason.UNKNOWN -> ClientConnectionStateService.setTerminalState(ConnectionCode.UNEXPECTED_ERROR.value, message)
    }
  }

  /**
   * This getter is evaluated on every read, so a null message in the data falls back to the bundle
   * text each time.
   */
  override val message: String
    get() = terminationReasonData.message ?: CodeWithMeFrontendBundle.message(messageKey)

  companion object {
    private val messageKey: String = decodeKey("")

    // Restores the encoded bundle key by xor-ing each char with a position-dependent mask.
    private fun decodeKey(encoded: String): String {
      val chars = encoded.toCharArray()
      for (i in chars.indices) {
        // The mask repeats every seven characters, so index 7 reuses the mask of index 0. Each
        // character is xored with 82 xor mask, so applying the same step a second time restores
        // the input.
        val mask = when (i % 7) {
          0 -> 76
          1 -> 49
          2 -> 4
          3 -> 85
          4 -> 85
          5 -> 48
          else -> 4
        }
        chars[i] = (chars[i].code xor (82 xor mask)).toChar()
      }
      return String(chars).intern()
    }
  }
}
