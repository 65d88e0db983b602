package com.intellij.platform.frontend.split.connection

import kotlin.coroutines.Continuation

sealed interface BridgeApi {
  fun start(continuation: Continuation<*>, key: Long): Any?

  @Throws(IllegalAccessException::class)
  fun text(ch: Char, first: Int, second: Int): String
}
