/*
 * Wraps a backend save-all as a simple frontend request. It creates the matching model object and
 * supplies a debug description. That description is decoded once by a per-character XOR with a
 * seven-position cycle of masks.
 */
package com.jetbrains.thinclient.document.requests

import com.jetbrains.rd.ide.model.RdSaveAllRequest
import com.jetbrains.rdclient.requests.FrontendSimpleRequest

class FrontendSaveAllRequest : FrontendSimpleRequest() {
  override fun createModel() = RdSaveAllRequest()
  override fun debugDescription(): String = DESCRIPTION

  private companion object {
    /**
     * Decoded when the companion is initialised and then shared by every instance.
     */
    val DESCRIPTION = decode("")

    // Each char is XORed with 120 and a mask that cycles every 7 positions
    private fun decode(encoded: String): String {
      val chars = encoded.toCharArray()
      for (i in chars.indices) {
        val mask = when (i % 7) {
          0 -> 108
          1 -> 61
          2 -> 75
          3 -> 101
          4 -> 4
          5 -> 59
          else -> 13
        }
        // Each character is combined with a fixed key and that position's mask. Applying decode
        // twice restores the original text.
        chars[i] = (chars[i].code xor (120 xor mask)).toChar()
      }
      return String(chars).intern()
    }
  }
}
