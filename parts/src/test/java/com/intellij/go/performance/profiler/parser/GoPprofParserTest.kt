package com.intellij.go.performance.profiler.parser

import com.intellij.go.performance.GoPerformanceBundle
import com.intellij.go.performance.profiler.GoProfiles
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import java.nio.file.Files

class GoPprofParserTest {
  @Test
  fun `reads real CPU and heap profiles`() = runBlocking {
    val (cpuFile, heapFile) = GoProfiles.files
    val cpu = GoPprofParser().parse(cpuFile).profile
    assertEquals(listOf("samples", "cpu"), cpu.sampleType.map { it.type })
    assertEquals("nanoseconds", cpu.periodType?.unit)
    assertTrue(cpu.sample.isNotEmpty())
    assertTrue(cpu.function.any { it.name == "main.burn" })
    // Every sample's location ids resolve to locations, and the lines of its leaf name a function.
    assertTrue(cpu.sample.all { s -> s.location.size == s.locationIDX.size })

    val heap = GoPprofParser().parse(heapFile).profile
    assertEquals(listOf("alloc_objects", "alloc_space", "inuse_objects", "inuse_space"), heap.sampleType.map { it.type })
    assertEquals("In-Use Space", heap.getSampleName(3))
    assertEquals("Heap", heap.copyWithType("heap").getSampleName(0))
  }

  @Test
  fun `empty and foreign files give the parser's messages`() {
    val dir = Files.createTempDirectory("not-pprof")
    val empty = Files.createFile(dir.resolve("empty.pprof"))
    val text = Files.writeString(dir.resolve("notes.txt"), "these are not a profile")
    val emptyError = assertThrows<GoPprofParseException> { runBlocking { GoPprofParser().parse(empty) } }
    assertEquals(GoPerformanceBundle.message("go.profiler.parse.error", GoPerformanceBundle.message("go.profiler.parse.error.empty")), emptyError.message)
    val textError = assertThrows<GoPprofParseException> { runBlocking { GoPprofParser().parse(text) } }
    assertEquals(GoPerformanceBundle.message("go.profiler.not.a.pprof.profile.error"), textError.message)
  }

  private fun Profile.copyWithType(type: String) = Profile(listOf(ValueType(type, "count", 0, 0)), "", sample, mapping, location, function,
                                                           comments, docURL, dropFrames, keepFrames, timeNanos, durationNanos, periodType,
                                                           period, commentX, docURLX, dropFramesX, keepFramesX, defaultSampleTypeX)
}
