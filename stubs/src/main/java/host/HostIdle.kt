// The launcher's notion of idle: a coroutine that only waits for the next event of a subscription (a flow of the
// host's models) has nothing to do, so waiting for idle does not wait for it.
package host

import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import java.util.concurrent.ConcurrentHashMap

object HostIdle {
  private val waiting: MutableSet<Job> = ConcurrentHashMap.newKeySet()

  /** Whether the coroutine of the job only waits for an event. */
  fun isWaiting(job: Job): Boolean = job in waiting

  /** The flow's collectors count as idle while they wait for its next element, and as busy while they handle one. */
  fun <T> Flow<T>.idleWhileWaiting(): Flow<T> {
    val source = this
    return flow {
      val job = currentCoroutineContext()[Job]
      if (job != null) waiting += job
      try {
        source.collect { value ->
          if (job != null) waiting -= job
          try {
            emit(value)
          }
          finally {
            if (job != null) waiting += job
          }
        }
      }
      finally {
        if (job != null) waiting -= job
      }
    }
  }
}
