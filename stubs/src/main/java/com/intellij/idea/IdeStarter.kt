package com.intellij.idea

import com.intellij.openapi.application.ModernApplicationStarter
import host.Host

/** Host stand-in: the starter that opens the IDE itself; the launcher has opened it already, so it only says so. */
open class IdeStarter : ModernApplicationStarter() {
  override val isHeadless: Boolean
    get() = false

  override suspend fun start(args: List<String>) {
    Host.show("IDE started with ${args.joinToString(" ")}")
  }
}
