package com.jetbrains.thinclient.document.requests

import com.jetbrains.rd.ide.model.RdRefreshRequest
import com.jetbrains.rd.ide.model.RdRequest
import com.jetbrains.rdclient.requests.FrontendSimpleRequest

class FrontendRefreshRequest : FrontendSimpleRequest() {
  private val description: String by lazy { decode("") }

  override fun debugDescription(): String = description
  override fun createModel(): RdRequest = RdRefreshRequest()

  // Each char is XORed with a fixed seed and a key picked by its position.
  private fun decode(encoded: String): String {
    val keys = intArrayOf(51, 122, 58, 21, 108, 77, 84)
    val chars = encoded.toCharArray()
    for (index in chars.indices) {
      chars[index] = (chars[index].code xor (20 xor keys[index % 7])).toChar()
    }
    return String(chars).intern()
  }
}
