// Host stand-in: the kernel that keeps the frontend's copy of the shared database. The stand-in has no shared
// database: nothing changes it, so no change has to be waited for.
package fleet.kernel

import com.jetbrains.rhizomedb.DB
import com.jetbrains.rhizomedb.DbContext
import fleet.util.CompressedVectorClock
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/** Host stand-in: the transactor of the running coroutine. */
class Transactor : AbstractCoroutineContextElement(Transactor) {
  companion object Key : CoroutineContext.Key<Transactor>
}

/** Host stand-in: the clock was not reached in time. */
class TimedOutWaitingForClockException(message: String) : RuntimeException(message)

/** The database bound to the running code. */
fun db(): DB = DbContext.current().db

/** Waits until the local copy has seen every change the clock names; the stand-in's copy has no pending changes. */
suspend fun CompressedVectorClock.await() {}
