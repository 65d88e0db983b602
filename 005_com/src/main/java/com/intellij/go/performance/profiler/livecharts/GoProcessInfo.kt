package com.intellij.go.performance.profiler.livecharts

/**
 * @param cpuUsage CPU usage percentage over the interval between two subsequent data samples
 * @param residentMemoryMB resident memory usage (Resident Set Size reported by OSHI)
 * @param timestamp System.currentTimeMillis() captured at sampling time
 */
data class GoProcessInfo(
    val cpuUsage: Double,
    val residentMemoryMB: Long,
    val timestamp: Long
)
