// The launcher's application: the event thread is Swing's, read and write actions run directly
// (the stand-in has no shared model lock), background work goes to one pool.
package host

import com.intellij.openapi.application.Application
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.util.Computable
import com.intellij.openapi.util.Condition
import com.intellij.openapi.util.ThrowableComputable
import java.awt.GraphicsEnvironment
import java.util.concurrent.Callable
import java.util.concurrent.Future
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import javax.swing.SwingUtilities

class HostApplication : HostComponentManager(false), Application {
  override val bus = HostMessageBus(this, null)
  /**
   * The tasks handed to the pool and not yet finished (the pool's own count
   * misses a task a waiting worker has taken but not yet begun).
   */
  private val unfinished = AtomicInteger()
  private val pool = object : ThreadPoolExecutor(0, Int.MAX_VALUE, 60L, TimeUnit.SECONDS, SynchronousQueue(),
                                                 { runnable -> Thread(runnable, "host pooled thread").apply { isDaemon = true } }) {
    override fun execute(command: Runnable) {
      unfinished.incrementAndGet()
      try {
        super.execute(command)
      }
      catch (e: RuntimeException) {
        unfinished.decrementAndGet()
        throw e
      }
    }

    override fun afterExecute(r: Runnable?, t: Throwable?) {
      unfinished.decrementAndGet()
    }
  }

  override fun isIdle(): Boolean = isPoolIdle() && super.isIdle()

  /** Whether no pooled thread runs or waits to run. */
  fun isPoolIdle(): Boolean = unfinished.get() == 0

  override fun invokeLater(runnable: Runnable) = SwingUtilities.invokeLater(runnable)

  override fun invokeLater(runnable: Runnable, state: ModalityState) = invokeLater(runnable)

  override fun invokeLater(runnable: Runnable, expired: Condition<*>) = invokeLater(runnable, ModalityState.any(), expired)

  @Suppress("UNCHECKED_CAST")
  override fun invokeLater(runnable: Runnable, state: ModalityState, expired: Condition<*>) =
    SwingUtilities.invokeLater { if (!(expired as Condition<Any?>).value(null)) runnable.run() }

  override fun invokeAndWait(runnable: Runnable) {
    if (SwingUtilities.isEventDispatchThread()) runnable.run() else SwingUtilities.invokeAndWait(runnable)
  }

  override fun invokeAndWait(runnable: Runnable, state: ModalityState) = invokeAndWait(runnable)

  override fun isDispatchThread(): Boolean = SwingUtilities.isEventDispatchThread()

  override fun isUnitTestMode(): Boolean = java.lang.Boolean.getBoolean("idea.is.unit.test")

  override fun isHeadlessEnvironment(): Boolean = GraphicsEnvironment.isHeadless()

  override fun isInternal(): Boolean = java.lang.Boolean.getBoolean("idea.is.internal")

  override fun isEAP(): Boolean = false

  override fun runReadAction(action: Runnable) = action.run()

  override fun <T : Any?> runReadAction(computation: Computable<T>): T = computation.compute()

  override fun <T : Any?, E : Throwable?> runReadAction(computation: ThrowableComputable<T, E>): T = computation.compute()

  override fun runWriteAction(action: Runnable) = action.run()

  override fun <T : Any?> runWriteAction(computation: Computable<T>): T = computation.compute()

  override fun <T : Any?, E : Throwable?> runWriteAction(computation: ThrowableComputable<T, E>): T = computation.compute()

  override fun isWriteAccessAllowed(): Boolean = true

  override fun assertReadAccessAllowed() {}

  override fun executeOnPooledThread(action: Runnable): Future<*> = pool.submit(action)

  override fun <T : Any?> executeOnPooledThread(action: Callable<T>): Future<T> = pool.submit(action)

  override fun exit() {
    Host.shutdown()
  }

  override fun dispose() {
    super.dispose()
    pool.shutdownNow()
  }
}
