package com.intellij.profiler.api.monitor

import com.intellij.ui.JBColor
import java.awt.Color

/** Host stand-in: the colours of the CPU and memory charts while they are inactive. */
object CpuMemoryChartColors {
  val cpuChartInactiveBorderColor: Color = JBColor(0x9AA7B0, 0x6E6E6E)
  val cpuChartInactiveBackground: Color = JBColor(0xE6E9EB, 0x45494A)
  val memoryChartInactiveBorderColor: Color = JBColor(0x9AA7B0, 0x6E6E6E)
  val memoryChartInactiveBackground: Color = JBColor(0xE6E9EB, 0x45494A)
}
