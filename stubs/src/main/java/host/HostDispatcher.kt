// The launcher's dispatcher for the coroutines of the application, projects and services: Dispatchers.Default that
// counts what is about to run (dispatched blocks, short delays and timeouts), so that waiting for idle can tell a
// coroutine that only waits for an event (a channel, a flow, a listener) from one that has work ahead.
@file:OptIn(InternalCoroutinesApi::class)

package host

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Delay
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.InternalCoroutinesApi
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume

object HostDispatcher : CoroutineDispatcher(), Delay {
  /** Delays and timeouts up to this long count as work ahead; longer ones are a coroutine waiting. */
  private const val SHORT_MILLIS = 2_000L
  private val pending = AtomicInteger()
  private val timer = Executors.newSingleThreadScheduledExecutor { Thread(it, "host timer").apply { isDaemon = true } }

  /** True when nothing dispatched here runs or waits to run, and no short delay or timeout is pending. */
  val isQuiet: Boolean get() = pending.get() == 0

  override fun dispatch(context: CoroutineContext, block: Runnable) {
    pending.incrementAndGet()
    Dispatchers.Default.dispatch(context, Runnable {
      try {
        block.run()
      }
      finally {
        pending.decrementAndGet()
      }
    })
  }

  override fun scheduleResumeAfterDelay(timeMillis: Long, continuation: CancellableContinuation<Unit>) {
    val release = hold(timeMillis)
    val future = timer.schedule({
      continuation.resume(Unit)
      release()
    }, timeMillis, TimeUnit.MILLISECONDS)
    continuation.invokeOnCancellation {
      future.cancel(false)
      release()
    }
  }

  override fun invokeOnTimeout(timeMillis: Long, block: Runnable, context: CoroutineContext): DisposableHandle {
    val release = hold(timeMillis)
    val future = timer.schedule({
      try {
        block.run()
      }
      finally {
        release()
      }
    }, timeMillis, TimeUnit.MILLISECONDS)
    return DisposableHandle {
      future.cancel(false)
      release()
    }
  }

  /** Counts a short delay as pending until the returned release runs (once). */
  private fun hold(timeMillis: Long): () -> Unit {
    if (timeMillis > SHORT_MILLIS) return {}
    pending.incrementAndGet()
    val released = AtomicBoolean()
    return { if (released.compareAndSet(false, true)) pending.decrementAndGet() }
  }
}
