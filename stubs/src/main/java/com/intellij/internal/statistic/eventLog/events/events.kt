// Host stand-in: the fields of usage-statistics events. The stand-in sends nothing: a field only names
// and holds a value, so logs built from them can be read back.
package com.intellij.internal.statistic.eventLog.events

import com.intellij.lang.Language

abstract class EventField<T> {
  abstract val name: String
  open val description: String? get() = null

  infix fun with(data: T): EventPair<T> = EventPair(this, data)

  override fun toString(): String = name
}

open class EventPair<T>(val field: EventField<T>, val data: T) {
  override fun toString(): String = "${field.name}=$data"
  override fun equals(other: Any?): Boolean = other is EventPair<*> && other.field == field && other.data == data
  override fun hashCode(): Int = field.hashCode() * 31 + (data?.hashCode() ?: 0)
}

class PrimitiveEventField<T>(override val name: String, override val description: String? = null) : EventField<T>()

class ObjectEventData(val pairs: List<EventPair<*>>) {
  constructor(vararg pairs: EventPair<*>) : this(pairs.toList())
  override fun toString(): String = pairs.toString()
}

class ObjectListEventField(override val name: String, vararg val fields: EventField<*>, override val description: String? = null) :
  EventField<List<ObjectEventData>>()

class ObjectEventField(override val name: String, vararg val fields: EventField<*>, override val description: String? = null) :
  EventField<ObjectEventData>()

object EventFields {
  @JvmStatic fun Int(name: String, description: String? = null): EventField<Int> = PrimitiveEventField(name, description)
  @JvmStatic fun Long(name: String, description: String? = null): EventField<Long> = PrimitiveEventField(name, description)
  @JvmStatic fun Double(name: String, description: String? = null): EventField<Double> = PrimitiveEventField(name, description)
  @JvmStatic fun Float(name: String, description: String? = null): EventField<Float> = PrimitiveEventField(name, description)
  @JvmStatic fun Boolean(name: String, description: String? = null): EventField<Boolean> = PrimitiveEventField(name, description)
  @JvmStatic fun String(name: String, allowedValues: List<String>, description: String? = null): EventField<String> = PrimitiveEventField(name, description)
  @JvmStatic fun StringValidatedByRegexpReference(name: String, regexpRef: String, description: String? = null): EventField<String?> =
    PrimitiveEventField(name, description)
  @JvmStatic fun StringValidatedByCustomRule(name: String, customRule: Class<*>, description: String? = null): EventField<String?> =
    PrimitiveEventField(name, description)
  @JvmStatic fun StringListValidatedByCustomRule(name: String, customRule: Class<*>, description: String? = null): EventField<List<String>> =
    PrimitiveEventField(name, description)
  @JvmStatic fun IntList(name: String, description: String? = null): EventField<List<Int>> = PrimitiveEventField(name, description)
  @JvmStatic fun LongList(name: String, description: String? = null): EventField<List<Long>> = PrimitiveEventField(name, description)
  @JvmStatic fun FloatList(name: String, description: String? = null): EventField<List<Float>> = PrimitiveEventField(name, description)
  @JvmStatic fun DoubleList(name: String, description: String? = null): EventField<List<Double>> = PrimitiveEventField(name, description)
  @JvmStatic fun StringList(name: String, allowedValues: List<String>, description: String? = null): EventField<List<String>> =
    PrimitiveEventField(name, description)
  @JvmStatic fun Class(name: String, description: String? = null): EventField<Class<*>?> = PrimitiveEventField(name, description)
  @JvmStatic fun ClassList(name: String, description: String? = null): EventField<List<Class<*>>> = PrimitiveEventField(name, description)
  @JvmStatic fun Language(name: String, description: String? = null): EventField<Language?> = PrimitiveEventField(name, description)
  @JvmStatic fun <T : Enum<*>> Enum(name: String, enumClass: Class<T>, description: String? = null): EventField<T> = PrimitiveEventField(name, description)
  inline fun <reified T : Enum<*>> Enum(name: String, description: String? = null): EventField<T> = Enum(name, T::class.java, description)
  @JvmField val DurationMs: EventField<Long> = PrimitiveEventField("duration_ms")
}
