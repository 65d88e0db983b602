// The launcher's modal event loop: on the event thread, runs the events posted while pooled threads still work (as a
// modal dialog's own loop would), so that what background work reports back is there before the launcher answers.
package host

import java.awt.EventQueue
import java.awt.Toolkit
import javax.swing.SwingUtilities

object HostModalEvents {
  /** Runs the pending events, and those posted until no pooled thread works (at most the timeout); off the event thread it only waits. */
  @JvmStatic
  fun runUntilPoolIdle(timeoutMillis: Long) {
    val deadline = System.currentTimeMillis() + timeoutMillis
    fun await() {
      while (!Host.application.isPoolIdle() && System.currentTimeMillis() < deadline) Thread.sleep(20)
    }
    if (!EventQueue.isDispatchThread()) return await()
    var done = false
    var loop = Toolkit.getDefaultToolkit().systemEventQueue.createSecondaryLoop()
    Thread({
      await()
      // Posted after the events the work posted, so they run first.
      SwingUtilities.invokeLater {
        done = true
        loop.exit()
      }
    }, "modal events").apply { isDaemon = true }.start()
    // A toolkit with no window stops the event thread's loops once it has waited a second for an event (AWT's auto
    // shutdown): while the work still runs, a new loop takes over.
    while (true) {
      loop.enter()
      if (done) break
      loop = Toolkit.getDefaultToolkit().systemEventQueue.createSecondaryLoop()
    }
  }
}
