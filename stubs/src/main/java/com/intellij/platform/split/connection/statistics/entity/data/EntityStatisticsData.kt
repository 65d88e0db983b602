/** Host stand-in: what the wire carried for one protocol entity. */
package com.intellij.platform.split.connection.statistics.entity.data

class EntityStatisticsData(val rdid: Long) {
  @Volatile var messages: Long = 0
  @Volatile var bytes: Long = 0
}
