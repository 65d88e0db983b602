package com.intellij.platform.frontend.split.connection

/** The state the hand-written coroutines of this package check before they run; present once the package is loaded. */
internal object FlowGuard {
  fun state(): Any? = this
}
