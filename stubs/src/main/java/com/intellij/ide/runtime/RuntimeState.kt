package com.intellij.ide.runtime

/** Host stand-in: the state of the running frontend shared with its backend, once there is a session. */
class RuntimeState private constructor() {
  companion object {
    @Volatile
    private var current: RuntimeState? = null

    fun current(): RuntimeState? = current
  }
}
