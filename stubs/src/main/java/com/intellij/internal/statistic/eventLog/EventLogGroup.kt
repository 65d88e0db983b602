// Host stand-in: a group of usage events; logged events go to the host's event log (host.HostEventLog).
package com.intellij.internal.statistic.eventLog

import com.intellij.internal.statistic.eventLog.events.EventField
import com.intellij.internal.statistic.eventLog.events.EventId
import com.intellij.internal.statistic.eventLog.events.EventId1
import com.intellij.internal.statistic.eventLog.events.EventId2
import com.intellij.internal.statistic.eventLog.events.EventId3
import com.intellij.internal.statistic.eventLog.events.VarargEventId

class EventLogGroup @JvmOverloads constructor(val id: String, val version: Int, val recorder: String = "FUS", val description: String? = null) {
  @JvmOverloads fun registerEvent(eventId: String, description: String? = null): EventId = EventId(this, eventId)

  @JvmOverloads fun <T1> registerEvent(eventId: String, field1: EventField<T1>, description: String? = null): EventId1<T1> =
    EventId1(this, eventId, field1)

  @JvmOverloads fun <T1, T2> registerEvent(eventId: String, field1: EventField<T1>, field2: EventField<T2>, description: String? = null): EventId2<T1, T2> =
    EventId2(this, eventId, field1, field2)

  @JvmOverloads fun <T1, T2, T3> registerEvent(eventId: String, field1: EventField<T1>, field2: EventField<T2>, field3: EventField<T3>,
                                 description: String? = null): EventId3<T1, T2, T3> = EventId3(this, eventId, field1, field2, field3)

  fun registerVarargEvent(eventId: String, vararg fields: EventField<*>): VarargEventId = VarargEventId(this, eventId, null, *fields)

  fun registerVarargEvent(eventId: String, description: String?, vararg fields: EventField<*>): VarargEventId =
    VarargEventId(this, eventId, description, *fields)

  /** An activity: its start and finish are logged as two events. */
  fun registerIdeActivity(activityName: String, startEventAdditionalFields: Array<EventField<*>> = emptyArray(),
                          finishEventAdditionalFields: Array<EventField<*>> = emptyArray()): com.intellij.internal.statistic.IdeActivityDefinition =
    com.intellij.internal.statistic.IdeActivityDefinition(this, activityName, finishEventAdditionalFields)

  override fun toString(): String = "$id (v$version, $recorder)"
}

/** Host stand-in: a recorder of usage events other than the default one, with its options. */
interface StatisticsEventLoggerProvider {
  val recorderId: String
  val recorderOptionsProvider: RecorderOptionsProvider
}

interface RecorderOptionsProvider {
  fun getIntOption(name: String): Int?
}
