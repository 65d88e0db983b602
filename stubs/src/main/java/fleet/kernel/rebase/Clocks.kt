package fleet.kernel.rebase

import com.jetbrains.rhizomedb.DB
import fleet.util.CompressedVectorClock

/** Host stand-in: the frontend's vector clock. */
class VectorClock(private val clock: Map<String, Long>) {
  fun compressed(): CompressedVectorClock = CompressedVectorClock(clock)
}

/** The clock of the frontend's changes in the database; the stand-in's database has none. */
val DB.clientClock: VectorClock? get() = null
