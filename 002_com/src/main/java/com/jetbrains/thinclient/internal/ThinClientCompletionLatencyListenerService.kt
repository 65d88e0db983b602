package com.jetbrains.thinclient.internal

import com.intellij.codeInsight.lookup.Lookup
import com.intellij.codeInsight.lookup.LookupManagerListener
import com.intellij.openapi.Disposable
import com.intellij.openapi.components.Service
import com.intellij.openapi.project.Project
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.time.Duration
import kotlin.time.Duration.Companion.nanoseconds

/**
 * Measures how long code completion takes on the thin client: a watch starts when a completion lookup becomes
 * active and stops once the lookup is done; each stopped watch is one latency.
 */
@Service(Service.Level.PROJECT)
class ThinClientCompletionLatencyListenerService(project: Project) : LookupManagerListener, Disposable {
  private val latencies = CopyOnWriteArrayList<Duration>()

  @Volatile
  private var watchStart: Long? = null

  init {
    project.messageBus.connect(this).subscribe(LookupManagerListener.TOPIC, this)
  }

  /** The latencies measured so far, oldest first. */
  val measuredLatencies: List<Duration> get() = latencies.toList()

  override fun activeLookupChanged(oldLookup: Lookup?, newLookup: Lookup?) {
    if (newLookup == null) {
      stopCurrentWatch()
      return
    }
    watchStart = System.nanoTime()
    newLookup.addLookupListener(ThinClientCompletionLatencyListenerServiceActiveLookupChangedClosure(newLookup, this))
  }

  /** Stops the running watch, if any, and records its time. */
  fun stopCurrentWatch() {
    val start = synchronized(this) { watchStart.also { watchStart = null } } ?: return
    latencies += (System.nanoTime() - start).nanoseconds
  }

  override fun dispose() {}
}
