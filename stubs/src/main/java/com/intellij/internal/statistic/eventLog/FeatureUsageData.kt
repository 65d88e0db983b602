// Host stand-in: the data of one usage event, as the event log records it.
package com.intellij.internal.statistic.eventLog

class FeatureUsageData(val recorderId: String = "FUS") {
  private val data = LinkedHashMap<String, Any>()

  fun addData(key: String, value: Any): FeatureUsageData {
    data[key] = value
    return this
  }

  fun build(): Map<String, Any> = LinkedHashMap(data)

  override fun toString(): String = data.toString()
}
