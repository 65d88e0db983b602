// The launcher's event log: usage events the parts log, kept in memory (newest last) and written to the log at debug level.
package host

import com.intellij.openapi.diagnostic.Logger
import java.util.concurrent.CopyOnWriteArrayList

object HostEventLog {
  class Event(val group: String, val event: String, val data: Map<String, Any>) {
    override fun toString(): String = "$group.$event $data"
  }

  private val log = Logger.getInstance(HostEventLog::class.java)

  val events: MutableList<Event> = CopyOnWriteArrayList()

  @JvmStatic
  fun record(group: String, event: String, data: Map<String, Any>) {
    val recorded = Event(group, event, data)
    events += recorded
    log.debug("usage event $recorded")
  }
}
