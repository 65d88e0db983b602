// Host stand-in: vector clocks that order the frontend's and the backend's changes.
package fleet.util

import kotlinx.serialization.Serializable
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/** Host stand-in: a vector clock in its compact form: the last change each replica has seen. */
@Serializable
data class CompressedVectorClock(val clock: Map<String, Long>)

/** Host stand-in: marks work that needs no causal order with the other side. */
class WithoutCausalityContextElement : AbstractCoroutineContextElement(WithoutCausalityContextElement) {
  companion object Key : CoroutineContext.Key<WithoutCausalityContextElement>
}
