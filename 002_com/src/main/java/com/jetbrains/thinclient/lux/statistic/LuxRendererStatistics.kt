package com.jetbrains.thinclient.lux.statistic

import com.jetbrains.rd.ide.model.LxDrawOperation
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

/** Counts the draw commands a renderer applied, by kind. */
class LuxRendererStatistics {
  val commandCounts = ConcurrentHashMap<String, AtomicLong>()

  fun gatherStatistics(operations: List<LxDrawOperation>) {
    for (operation in operations) {
      commandCounts.computeIfAbsent(operation.command::class.java.simpleName) { AtomicLong() }.incrementAndGet()
    }
  }
}
