/*
 * Samples CPU load and resident memory of one OS process through OSHI. connect looks the process
 * up once and, if it exists, seeds a monitor with its current CPU time; each collectMetrics call
 * then reports usage since the previous call and moves that baseline forward.
 */
package com.intellij.go.performance.profiler.livecharts

import com.intellij.openapi.diagnostic.Logger
import oshi.SystemInfo
import oshi.software.os.OSProcess

class GoProcessMonitor private constructor(
    private val pid: Int,
    private val systemInfo: SystemInfo,
    initialProcess: OSProcess
) {
    private var lastCpuTime: Long = initialProcess.kernelTime + initialProcess.userTime
    private var lastCheckTime: Long = System.currentTimeMillis()

    fun collectMetrics(): GoProcessInfo {
        val os = systemInfo.operatingSystem
        val currentProcess = os.getProcess(pid)
            ?: throw ProcessNotFoundException(pid)

        val currentTime = System.currentTimeMillis()
        val currentCpuTime = currentProcess.kernelTime + currentProcess.userTime

        val timeDiff = currentTime - lastCheckTime
        val cpuTimeDiff = currentCpuTime - lastCpuTime

        // OSHI CPU times are milliseconds like the wall clock: 500 ms CPU over 1000 ms gives 50.0;
        // a zero interval yields 0.0.
        val cpuUsage = if (timeDiff > 0) {
            (cpuTimeDiff.toDouble() / timeDiff) * 100.0
        } else {
            0.0
        }

        lastCpuTime = currentCpuTime
        lastCheckTime = currentTime

        // Integer division truncates: 1.5 MiB reports as 1.
        val residentMemoryMB = currentProcess.residentSetSize / (1024 * 1024)

        // Readings above 100, possible when several cores run the process, are capped.
        return GoProcessInfo(
            cpuUsage = cpuUsage.coerceIn(0.0, 100.0),
            residentMemoryMB = residentMemoryMB,
            timestamp = currentTime
        )
    }

    companion object {
        private val LOG: Logger = Logger.getInstance(GoProcessMonitor::class.java)

        fun connect(pid: Int): GoProcessMonitor? {
            val systemInfo = SystemInfo()
            val process = try {
                systemInfo.operatingSystem.getProcess(pid)
            } catch (e: Exception) {
                LOG.warn("Failed to query process $pid via OSHI", e)
                return null
            } ?: return null
            return GoProcessMonitor(pid, systemInfo, process)
        }
    }
}
