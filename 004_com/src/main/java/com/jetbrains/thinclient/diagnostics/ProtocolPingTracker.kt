package com.jetbrains.thinclient.diagnostics

import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.Property
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

/**
 * Round-trip times to the backend in milliseconds: straight over the protocol ([pingDirect]) and through the
 * backend's UI thread ([pingUiThread]).
 */
class ProtocolPingTracker {
  val pingDirect: IProperty<Int> = Property(0)
  val pingUiThread: IProperty<Int> = Property(0)

  fun elapsedMillis(startNanos: Long): Long = (System.nanoTime() - startNanos) / 1_000_000

  /** Pings once through [call] into [pingProperty]; while the answer is outstanding the value rises with the wait. */
  suspend fun doPing(lifetime: Lifetime, call: RdCall<Unit, Unit>, pingProperty: IProperty<Int>): Unit = coroutineScope {
    val startNanos = System.nanoTime()
    val updater = async { ProtocolPingTrackerDoPingUpdaterClosure3x1(lifetime, this@ProtocolPingTracker, startNanos, pingProperty)(this) }
    ProtocolPingTrackerDoPingPingCallClosure3x1(call, updater, pingProperty, this@ProtocolPingTracker, startNanos)(this)
  }
}
