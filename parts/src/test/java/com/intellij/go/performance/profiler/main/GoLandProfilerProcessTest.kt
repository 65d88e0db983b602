package com.intellij.go.performance.profiler.main

import com.intellij.execution.process.ProcessHandler
import com.intellij.go.performance.profiler.GoProfiles
import com.intellij.go.performance.profiler.parser.GoPprofParser
import host.Host
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import org.junit.jupiter.api.io.TempDir
import java.io.OutputStream
import java.net.ServerSocket
import java.nio.file.Files
import java.nio.file.Path

class GoLandProfilerProcessTest {
  /** Runs a program with the profiler overlay added to its main package, as the profiler's build overlay does. */
  @Test
  fun `profiles a running program through its HTTP endpoints`(@TempDir dir: Path) {
    val project = Host.openProject(dir)
    val source = Files.createDirectories(dir.resolve("app"))
    Files.writeString(source.resolve("go.mod"), "module app\n\ngo 1.19\n")
    Files.writeString(source.resolve("main.go"), """
      package main

      func spin() int { s := 0; for i := 0; i < 200000000; i++ { s += i % 3 }; return s }

      func main() { for { _ = spin() } }
    """.trimIndent())
    javaClass.classLoader.getResourceAsStream("profiler_overlay.go")!!.use { Files.copy(it, source.resolve("overlay.go")) }
    GoProfiles.go(source, "build", "-o", "app", ".")
    val port = ServerSocket(0).use { it.localPort }
    val process = ProcessBuilder(source.resolve("app").toString()).apply { environment()["GOLAND_PROFILER_PORT"] = port.toString() }.start()
    val handler = object : ProcessHandler() {
      override fun destroyProcessImpl() { process.destroy(); notifyProcessTerminated(0) }
      override fun detachProcessImpl() = notifyProcessDetached()
      override fun detachIsDefault() = false
      override fun getProcessInput(): OutputStream = process.outputStream
    }
    try {
      val profilerProcess = GoLandProfilerProcess(project, "app", port, handler, System.currentTimeMillis())
      runBlocking {
        assertTrue(profilerProcess.waitUntilReady())
        profilerProcess.startCpuProfiling()
        assertThrows<ProfilerAlreadyRunningException> { runBlocking { profilerProcess.startCpuProfiling() } }
        Thread.sleep(1500)
        profilerProcess.stopCpuProfiling()
        val cpu = dir.resolve("cpu.pprof").also { Files.write(it, profilerProcess.fetchCpuProfile()) }
        assertTrue(GoPprofParser().parse(cpu).profile.function.any { it.name == "main.spin" })
        val heap = dir.resolve("heap.pprof").also { Files.write(it, profilerProcess.fetchHeapWithGCSnapshot()) }
        assertEquals("inuse_space", GoPprofParser().parse(heap).profile.sampleType.last().type)
        val goroutines = dir.resolve("goroutine.pprof").also { Files.write(it, profilerProcess.fetchGoroutineProfile()) }
        assertTrue(GoPprofParser().parse(goroutines).profile.sample.isNotEmpty())
      }
    }
    finally {
      handler.destroyProcess()
    }
  }
}
