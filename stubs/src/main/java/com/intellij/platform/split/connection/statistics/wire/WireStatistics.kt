/** Host stand-in: statistics of the wire to the backend, gathered per entity when so set. */
package com.intellij.platform.split.connection.statistics.wire

import com.intellij.platform.split.connection.statistics.entity.data.EntityStatisticsData

enum class WireStatisticsMode { None, Total, PerEntity }

interface WireStatistics {
  fun statisticsMode(): WireStatisticsMode

  fun entityStatistics(rdid: Long): EntityStatisticsData
}
