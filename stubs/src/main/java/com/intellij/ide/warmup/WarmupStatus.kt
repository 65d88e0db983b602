// Host stand-in: whether the IDE runs a warmup (an index prebuild without a user); the launcher never does.
package com.intellij.ide.warmup

object WarmupStatus {
  @JvmStatic
  fun isWarmupInProgress(): Boolean = false
}
