// Host stand-in: a state metric that a usages collector reports.
package com.intellij.internal.statistic.beans

import com.intellij.internal.statistic.eventLog.FeatureUsageData

class MetricEvent(val eventId: String, val data: FeatureUsageData) {
  override fun toString(): String = "$eventId $data"
}
