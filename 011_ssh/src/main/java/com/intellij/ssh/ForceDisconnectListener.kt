package com.intellij.ssh

import java.util.EventListener

/** Told when a session must be dropped at once. */
fun interface ForceDisconnectListener : EventListener {
  fun disconnect()
}
