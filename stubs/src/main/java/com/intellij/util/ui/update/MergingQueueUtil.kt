// Host stand-in: queueing an update so that waiting for the project's activities also waits for it.
package com.intellij.util.ui.update

object MergingQueueUtil {
  @JvmStatic
  fun queueTracked(queue: MergingUpdateQueue, update: Update) = queue.queue(update)
}
