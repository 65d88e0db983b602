package com.intellij.go.performance.profiler.pprof

import com.intellij.go.performance.profiler.GoProfiles
import com.intellij.go.performance.profiler.parser.GoPprofParser
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test

class GoPprofReportTest {
  @Test
  fun `top, graph and stacks of a real CPU profile`() = runBlocking {
    val profile = GoPprofParser().parse(GoProfiles.files.first).profile
    val cpu = profile.sampleType.indexOfFirst { it.type == "cpu" }
    val total = GoPprofReport.computeTotal(profile, cpu)
    assertEquals(profile.sample.sumOf { it.value[cpu] }, total)

    val graph = GoPprofReport.newTrimmedGraph(profile, cpu, GoGraphSettings.DEFAULT)
    val top = GoPprofReport.newTopItems(graph)
    val burn = top.first { it.name == "main.burn" }
    assertTrue(burn.flat > total / 2, "the busy loop holds most of the time")
    assertTrue(top.first { it.name == "main.main" }.cum >= burn.cum)
    assertTrue(graph.nodes.first { it.info.name == "main.main" }.out.keys.any { it.info.name == "main.burn" })

    val root = GoPprofStacks.newStacks(profile, cpu)
    assertEquals(total, root.value)
    assertEquals("main.main", generateSequence(root) { it.children.firstOrNull() }.mapNotNull { it.data?.call?.fullName() }
      .first { it.startsWith("main.") })
  }

  @Test
  fun `values are scaled and written as pprof writes them`() {
    assertEquals("3 ms", GoPprofMeasurement.scaledLabel(3_000_000, "nanoseconds", "minimum"))
    assertEquals("1.50 s", GoPprofMeasurement.scaledLabel(1_500_000_000, "nanoseconds", "auto"))
    assertEquals("512 kB", GoPprofMeasurement.scaledLabel(512 * 1024, "bytes", "minimum"))
    assertEquals("-2 MB", GoPprofMeasurement.scaledLabel(-2 * 1024 * 1024, "bytes", "minimum"))
    assertEquals("0", GoPprofMeasurement.scaledLabel(0, "bytes", "minimum"))
    assertEquals("7", GoPprofMeasurement.scaledLabel(7, "count", "minimum"))
    assertEquals("2.12", GoPprofMeasurement.formatGoStyleFloat(2.125))
    assertTrue(GoPprofMeasurement.isTimeUnit("Seconds"))
    assertFalse(GoPprofMeasurement.isMemoryUnit("ms"))
  }
}
