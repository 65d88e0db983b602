/*
 * Wraps a backend refresh as a simple frontend request. It builds the matching model object and
 * reports a debug description. That description is decoded once, character by character, from a
 * stored string.
 */
package com.jetbrains.thinclient.document.requests

import com.jetbrains.rd.ide.model.RdRefreshRequest
import com.jetbrains.rd.ide.model.RdRequest
import com.jetbrains.rdclient.requests.FrontendSimpleRequest

class FrontendRefreshRequest : FrontendSimpleRequest() {
  override fun createModel(): RdRequest = RdRefreshRequest()

  override fun debugDescription(): String = DESCRIPTION

  private companion object {
    /**
     * Computed once, when the companion is first initialised, so each request reuses the same
     * interned string.
     */
    val DESCRIPTION = decode("")

    // Each char is XORed with 3 and a mask that cycles every 7 positions
    private fun decode(encoded: String): String {
      val chars = encoded.toCharArray()
      for (i in chars.indices) {
        // The mask depends only on the position modulo 7, so position 7 uses the same mask as
        // position 0.
        val mask = when (i % 7) {
          0 -> 79
          1 -> 36
          2 -> 82
          3 -> 59
          4 -> 95
          5 -> 71
          else -> 79
        }
        // XOR is its own inverse, so running decode on its own output gives back the input.
        chars[i] = (chars[i].code xor (3 xor mask)).toChar()
      }
      return String(chars).intern()
    }
  }
}
