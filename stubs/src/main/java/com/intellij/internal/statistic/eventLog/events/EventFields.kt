// Host stand-in: the fields of usage events and the events themselves.
package com.intellij.internal.statistic.eventLog.events

import com.intellij.internal.statistic.beans.MetricEvent
import com.intellij.internal.statistic.eventLog.EventLogGroup
import com.intellij.internal.statistic.eventLog.FeatureUsageData
import com.intellij.lang.Language
import com.intellij.openapi.project.Project
import host.HostEventLog

abstract class EventField<in T> {
  abstract val name: String

  abstract fun addData(fuData: FeatureUsageData, value: T)

  infix fun with(data: T): EventPair<@UnsafeVariance T> = EventPair(this, data)
}

abstract class PrimitiveEventField<T> : EventField<T>() {
  abstract val validationRule: List<String>
}

class EventPair<T>(val field: EventField<T>, val data: T) {
  fun addData(fuData: FeatureUsageData) = field.addData(fuData, data)

  override fun toString(): String = "${field.name}=$data"
}

class BooleanEventField(override val name: String, val description: String? = null) : PrimitiveEventField<Boolean>() {
  override val validationRule: List<String> get() = listOf("{enum#boolean}")
  override fun addData(fuData: FeatureUsageData, value: Boolean) { fuData.addData(name, value) }
}

class IntEventField(override val name: String, val description: String? = null) : PrimitiveEventField<Int>() {
  override val validationRule: List<String> get() = listOf("{regexp#integer}")
  override fun addData(fuData: FeatureUsageData, value: Int) { fuData.addData(name, value) }
}

class LongEventField(override val name: String, val description: String? = null) : PrimitiveEventField<Long>() {
  override val validationRule: List<String> get() = listOf("{regexp#integer}")
  override fun addData(fuData: FeatureUsageData, value: Long) { fuData.addData(name, value) }
}

class DoubleEventField(override val name: String, val description: String? = null) : PrimitiveEventField<Double>() {
  override val validationRule: List<String> get() = listOf("{regexp#float}")
  override fun addData(fuData: FeatureUsageData, value: Double) { fuData.addData(name, value) }
}

open class StringEventField(override val name: String, val description: String? = null) : PrimitiveEventField<String?>() {
  override val validationRule: List<String> get() = listOf("{regexp:.*}")
  override fun addData(fuData: FeatureUsageData, value: String?) { if (value != null) fuData.addData(name, value) }
}

class EnumEventField<T : Enum<*>>(override val name: String, private val transform: (T) -> String = { it.name.lowercase() }) :
  PrimitiveEventField<T>() {
  override val validationRule: List<String> get() = listOf("{enum}")
  override fun addData(fuData: FeatureUsageData, value: T) { fuData.addData(name, transform(value)) }
}

class ClassEventField(override val name: String) : PrimitiveEventField<Class<*>?>() {
  override val validationRule: List<String> get() = listOf("{util#class_name}")
  override fun addData(fuData: FeatureUsageData, value: Class<*>?) { if (value != null) fuData.addData(name, value.name) }
}

class StringListEventField(override val name: String) : PrimitiveEventField<List<String>>() {
  override val validationRule: List<String> get() = listOf("{regexp:.*}")
  override fun addData(fuData: FeatureUsageData, value: List<String>) { fuData.addData(name, value) }
}

class LanguageEventField(override val name: String) : PrimitiveEventField<Language?>() {
  override val validationRule: List<String> get() = listOf("{util#lang}")
  override fun addData(fuData: FeatureUsageData, value: Language?) { if (value != null) fuData.addData(name, value.id) }
}

class LanguageListEventField(override val name: String) : PrimitiveEventField<List<Language>>() {
  override val validationRule: List<String> get() = listOf("{util#lang}")
  override fun addData(fuData: FeatureUsageData, value: List<Language>) { fuData.addData(name, value.map { it.id }) }
}

class FloatEventField(override val name: String, val description: String? = null) : PrimitiveEventField<Float>() {
  override val validationRule: List<String> get() = listOf("{regexp#float}")
  override fun addData(fuData: FeatureUsageData, value: Float) { fuData.addData(name, value.toDouble()) }
}

/** A text field of listed values. */
class AllowedStringEventField(override val name: String, val allowedValues: List<String>) : PrimitiveEventField<String>() {
  override val validationRule: List<String> get() = listOf("{enum:${allowedValues.joinToString("|")}}")
  override fun addData(fuData: FeatureUsageData, value: String) { fuData.addData(name, value) }
}

/** A list of values, recorded as their texts. */
class ValueListEventField<T>(override val name: String, val description: String? = null, private val text: (T) -> String = { it.toString() }) :
  PrimitiveEventField<List<T>>() {
  override val validationRule: List<String> get() = listOf("{regexp:.*}")
  override fun addData(fuData: FeatureUsageData, value: List<T>) { fuData.addData(name, value.map(text)) }
}

/** Host stand-in: an object of several fields inside an event. */
class ObjectEventData(val pairs: List<EventPair<*>>) {
  constructor(vararg pairs: EventPair<*>) : this(pairs.toList())

  fun build(): Map<String, Any> = FeatureUsageData().also { data -> pairs.forEach { it.addData(data) } }.build()
}

class ObjectListEventField(override val name: String, vararg val fields: EventField<*>) : EventField<List<ObjectEventData>>() {
  override fun addData(fuData: FeatureUsageData, value: List<ObjectEventData>) { fuData.addData(name, value.map { it.build() }) }
}

class ObjectEventField(override val name: String, vararg val fields: EventField<*>) : EventField<ObjectEventData>() {
  override fun addData(fuData: FeatureUsageData, value: ObjectEventData) { fuData.addData(name, value.build()) }
}

object EventFields {
  @JvmStatic @JvmOverloads fun Boolean(name: String, description: String? = null): BooleanEventField = BooleanEventField(name, description)
  @JvmStatic @JvmOverloads fun Int(name: String, description: String? = null): IntEventField = IntEventField(name, description)
  @JvmStatic @JvmOverloads fun Long(name: String, description: String? = null): LongEventField = LongEventField(name, description)
  @JvmStatic fun Double(name: String, description: String? = null): DoubleEventField = DoubleEventField(name, description)
  @JvmStatic fun StringValidatedByRegexp(name: String, regexpRef: String): StringEventField = StringEventField(name)
  @JvmStatic fun String(name: String, allowedValues: List<String>): StringEventField = StringEventField(name)
  @JvmStatic fun StringList(name: String, allowedValues: List<String>): StringListEventField = StringListEventField(name)
  @JvmStatic fun Class(name: String): ClassEventField = ClassEventField(name)
  @JvmStatic fun LanguagesList(name: String): LanguageListEventField = LanguageListEventField(name)

  inline fun <reified T : Enum<*>> Enum(name: String, noinline transform: (T) -> String = { it.name.lowercase() }): EnumEventField<T> =
    EnumEventField(name, transform)

  @JvmStatic fun Float(name: String, description: String? = null): FloatEventField = FloatEventField(name, description)
  @JvmStatic fun <T : Enum<*>> Enum(name: String, enumClass: Class<T>): EnumEventField<T> = EnumEventField(name)
  @JvmStatic @JvmOverloads fun RoundedInt(name: String, description: String? = null): IntEventField = IntEventField(name, description)
  @JvmStatic fun String(name: String, allowedValues: List<String>, description: String?): StringEventField = StringEventField(name, description)
  @JvmStatic fun StringValidatedByRegexpReference(name: String, regexpRef: String, description: String? = null): StringEventField =
    StringEventField(name, description)
  @JvmStatic @JvmOverloads fun StringValidatedByCustomRule(name: String, customRule: Class<*>, description: String? = null): StringEventField =
    StringEventField(name, description)
  @JvmStatic fun StringListValidatedByCustomRule(name: String, customRule: Class<*>, description: String? = null): ValueListEventField<String> =
    ValueListEventField(name, description)
  @JvmStatic fun IntList(name: String, description: String? = null): ValueListEventField<Int> = ValueListEventField(name, description)
  @JvmStatic fun FloatList(name: String, description: String? = null): ValueListEventField<Float> = ValueListEventField(name, description)
  @JvmStatic fun ClassList(name: String, description: String? = null): ValueListEventField<Class<*>> = ValueListEventField(name, description) { it.name }
  @JvmStatic fun Language(name: String, description: String?): LanguageEventField = LanguageEventField(name)

  inline fun <reified T : Enum<*>> Enum(name: String, description: String?): EnumEventField<T> = EnumEventField(name)

  @JvmField val Enabled: BooleanEventField = BooleanEventField("enabled")
  @JvmField val AnonymizedId: StringEventField = StringEventField("anonymous_id")
  @JvmField val Language: LanguageEventField = LanguageEventField("lang")
  @JvmField val DurationMs: LongEventField = LongEventField("duration_ms")
  @JvmField val Count: IntEventField = IntEventField("count")
}

/** Host stand-in: an event of a group; logging records it in the host's event log. */
open class BaseEventId(val group: EventLogGroup, val eventId: String) {
  protected fun record(project: Project?, pairs: List<EventPair<*>>) {
    val data = FeatureUsageData(group.recorder)
    pairs.forEach { it.addData(data) }
    HostEventLog.record(group.id, eventId, data.build())
  }

  protected fun metricOf(pairs: List<EventPair<*>>): MetricEvent {
    val data = FeatureUsageData(group.recorder)
    pairs.forEach { it.addData(data) }
    return MetricEvent(eventId, data)
  }
}

class EventId(group: EventLogGroup, eventId: String) : BaseEventId(group, eventId) {
  @JvmOverloads fun log(project: Project? = null) = record(project, emptyList())
  fun metric(): MetricEvent = metricOf(emptyList())
}

class EventId1<T>(group: EventLogGroup, eventId: String, val field1: EventField<T>) : BaseEventId(group, eventId) {
  fun log(value1: T) = record(null, listOf(field1 with value1))
  fun log(project: Project?, value1: T) = record(project, listOf(field1 with value1))
  fun metric(value1: T): MetricEvent = metricOf(listOf(field1 with value1))
}

class EventId2<T1, T2>(group: EventLogGroup, eventId: String, val field1: EventField<T1>, val field2: EventField<T2>) : BaseEventId(group, eventId) {
  fun log(value1: T1, value2: T2) = record(null, listOf(field1 with value1, field2 with value2))
  fun log(project: Project?, value1: T1, value2: T2) = record(project, listOf(field1 with value1, field2 with value2))
  fun metric(value1: T1, value2: T2): MetricEvent = metricOf(listOf(field1 with value1, field2 with value2))
}

class EventId3<T1, T2, T3>(group: EventLogGroup, eventId: String, val field1: EventField<T1>, val field2: EventField<T2>,
                           val field3: EventField<T3>) : BaseEventId(group, eventId) {
  fun log(value1: T1, value2: T2, value3: T3) = record(null, listOf(field1 with value1, field2 with value2, field3 with value3))
  fun log(project: Project?, value1: T1, value2: T2, value3: T3) =
    record(project, listOf(field1 with value1, field2 with value2, field3 with value3))
  fun metric(value1: T1, value2: T2, value3: T3): MetricEvent = metricOf(listOf(field1 with value1, field2 with value2, field3 with value3))
}

class VarargEventId(group: EventLogGroup, eventId: String, val description: String?, vararg val fields: EventField<*>) : BaseEventId(group, eventId) {
  fun log(vararg pairs: EventPair<*>) = record(null, pairs.toList())
  fun log(project: Project?, vararg pairs: EventPair<*>) = record(project, pairs.toList())
  fun log(pairs: List<EventPair<*>>) = record(null, pairs)
  fun log(project: Project?, pairs: List<EventPair<*>>) = record(project, pairs)
  fun metric(vararg pairs: EventPair<*>): MetricEvent = metricOf(pairs.toList())
  fun metric(pairs: List<EventPair<*>>): MetricEvent = metricOf(pairs)
}
