package com.jetbrains.thinclient.session

import com.intellij.openapi.util.Key
import com.jetbrains.rd.ide.model.RdCodeWithMeProject

object ProjectKeyHolder {
  // the key name is stored masked; each char is xor-ed with a position-dependent value
  val projectKey = Key<RdCodeWithMeProject>("".toCharArray().let { chars ->
    for (i in chars.indices) {
      val mask = when (i % 7) {
        0 -> 122
        1 -> 10
        2 -> 31
        3 -> 21
        4 -> 17
        5 -> 66
        else -> 112
      }
      chars[i] = (chars[i].code xor (107 xor mask)).toChar()
    }
    String(chars).intern()
  })
}
