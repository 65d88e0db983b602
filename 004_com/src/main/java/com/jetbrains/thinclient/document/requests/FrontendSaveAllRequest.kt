package com.jetbrains.thinclient.document.requests

import com.jetbrains.rd.ide.model.RdSaveAllRequest
import com.jetbrains.rdclient.requests.FrontendSimpleRequest

class FrontendSaveAllRequest : FrontendSimpleRequest() {
  private val description: String by lazy { decode("") }

  override fun debugDescription(): String = description
  override fun createModel(): RdSaveAllRequest = RdSaveAllRequest()

  // Each char is XORed with a fixed seed and a key picked by its position.
  private fun decode(encoded: String): String {
    val keys = intArrayOf(49, 60, 20, 62, 127, 108, 2)
    val chars = encoded.toCharArray()
    for (index in chars.indices) {
      chars[index] = (chars[index].code xor (15 xor keys[index % 7])).toChar()
    }
    return String(chars).intern()
  }
}
