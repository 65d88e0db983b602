package com.intellij.ide.guard

/** Host stand-in: the guard of the flow the current thread runs in, if any; the stand-in's flows run unguarded. */
class FlowGuard private constructor() {
  companion object {
    private val current = ThreadLocal<FlowGuard?>()

    @JvmStatic
    fun current(): FlowGuard? = current.get()
  }
}
