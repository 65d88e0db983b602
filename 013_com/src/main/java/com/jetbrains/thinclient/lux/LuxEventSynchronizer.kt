package com.jetbrains.thinclient.lux

import com.jetbrains.rd.ide.model.LxEvent
import com.jetbrains.rd.util.addUnique
import com.jetbrains.rd.util.lifetime.Lifetime
import java.util.concurrent.CopyOnWriteArrayList

/** Sends a component's input events to the backend in the order they came, and tells its listeners of each one sent. */
class LuxEventSynchronizer(private val sendToBackend: (LxEvent) -> Unit) {
  /** Told of each event once it is sent to the backend. */
  interface LuxEventListener {
    fun eventSent(event: LxEvent)
  }

  private val listeners: MutableList<LuxEventListener> = CopyOnWriteArrayList()

  fun addListener(lifetime: Lifetime, listener: LuxEventListener) = listeners.addUnique(lifetime, listener)

  @Synchronized
  fun send(event: LxEvent) {
    sendToBackend(event)
    listeners.forEach { it.eventSent(event) }
  }
}
