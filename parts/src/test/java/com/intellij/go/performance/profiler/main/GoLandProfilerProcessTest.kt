package com.intellij.go.performance.profiler.main

import com.intellij.execution.actions.ConfigurationContext
import com.intellij.execution.actions.RunConfigurationProducer
import com.intellij.execution.executors.DefaultRunExecutor
import com.intellij.execution.process.ProcessHandler
import com.intellij.execution.runners.ExecutionEnvironmentBuilder
import com.intellij.go.performance.profiler.GoProfiles
import com.intellij.go.performance.profiler.parser.GoPprofParser
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.psi.PsiManager
import com.selradex.execution.GoBuildingRunningState
import com.selradex.execution.application.GoApplicationRunConfigurationProducer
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

  /** The overlay of a Go Build configuration run with the profiler: the profiler code, beside the build's files. */
  @Test
  fun `the build overlay holds the profiler code`(@TempDir dir: Path) {
    Files.writeString(dir.resolve("go.mod"), "module app\n\ngo 1.19\n")
    Files.writeString(dir.resolve("main.go"), "package main\n\nfunc main() {\n}\n")
    val project = Host.openProject(dir)
    val file = PsiManager.getInstance(project).findFile(LocalFileSystem.getInstance().findFileByNioFile(dir.resolve("main.go"))!!)!!
    val configuration = ExtensionPointName<RunConfigurationProducer<*>>("com.intellij.runConfigurationProducer").extensionList
      .filterIsInstance<GoApplicationRunConfigurationProducer>().single().createConfigurationFromContext(ConfigurationContext(file))!!.configuration
    val executor = DefaultRunExecutor.getRunExecutorInstance()
    val state = configuration.getState(executor, ExecutionEnvironmentBuilder.create(project, executor, configuration).build()) as GoBuildingRunningState<*>
    val overlay = ProfilerOverlayFactory.create(state, Files.createDirectories(dir.resolve("overlay")))
    assertEquals(dir, overlay.targetPath.parent)
    assertEquals(javaClass.classLoader.getResource("profiler_overlay.go")!!.readText(), Files.readString(overlay.replacementPath))
  }
}
