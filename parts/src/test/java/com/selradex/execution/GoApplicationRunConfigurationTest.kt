package com.selradex.execution

import com.intellij.execution.actions.ConfigurationContext
import com.intellij.execution.actions.RunConfigurationProducer
import com.intellij.execution.executors.DefaultRunExecutor
import com.intellij.execution.runners.ExecutionEnvironmentBuilder
import com.intellij.execution.runners.ProgramRunner
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.psi.PsiManager
import com.selradex.execution.application.GoApplicationConfiguration
import com.selradex.execution.application.GoApplicationRunConfigurationProducer
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Files
import java.nio.file.Path

/**
 * The main packages of a project get Go application run configurations from the registered producer; running one
 * stops at the licence check of the Go SDK service.
 */
class GoApplicationRunConfigurationTest {
  @TempDir
  lateinit var dir: Path

  private fun producer(): GoApplicationRunConfigurationProducer =
    ExtensionPointName<RunConfigurationProducer<*>>("com.intellij.runConfigurationProducer").extensionList
      .filterIsInstance<GoApplicationRunConfigurationProducer>().single()

  @Test
  fun `a main package folder gets a directory configuration and a library folder none`() {
    Files.writeString(dir.resolve("go.mod"), "module example.com/hello\n\ngo 1.19\n")
    val cmd = Files.createDirectories(dir.resolve("cmd/server"))
    Files.writeString(cmd.resolve("main.go"), "// Server.\npackage main\n\nfunc main() {\n}\n")
    val lib = Files.createDirectories(dir.resolve("lib"))
    Files.writeString(lib.resolve("lib.go"), "package lib\n\nfunc Main() {\n}\n")
    val project = host.Host.openProject(dir)
    val psiManager = PsiManager.getInstance(project)
    val fs = LocalFileSystem.getInstance()

    val produced = producer().createConfigurationFromContext(ConfigurationContext(psiManager.findDirectory(fs.findFileByNioFile(cmd)!!)!!))!!
    val configuration = produced.configuration as GoApplicationConfiguration
    assertEquals(GoBuildingRunConfiguration.Kind.DIRECTORY, configuration.kind)
    assertEquals(cmd.toString(), configuration.directoryPath)
    assertEquals("go build example.com/hello/cmd/server", configuration.name)
    assertEquals(listOf("."), (configuration.getState(DefaultRunExecutor.getRunExecutorInstance(),
      ExecutionEnvironmentBuilder.create(project, DefaultRunExecutor.getRunExecutorInstance(), configuration).build()) as GoBuildingRunningState<*>)
      .buildingTarget!!.map { it.toPresentableString() })

    assertNull(producer().createConfigurationFromContext(ConfigurationContext(psiManager.findDirectory(fs.findFileByNioFile(lib)!!)!!)))
    Disposer.dispose(project)
  }

  @Test
  fun `running the configuration stops at the licence check`() {
    Files.writeString(dir.resolve("go.mod"), "module example.com/hello\n\ngo 1.19\n")
    Files.writeString(dir.resolve("main.go"), "package main\n\nfunc main() {\n}\n")
    val project = host.Host.openProject(dir)
    val file = PsiManager.getInstance(project).findFile(LocalFileSystem.getInstance().findFileByNioFile(dir.resolve("main.go"))!!)!!
    val configuration = producer().createConfigurationFromContext(ConfigurationContext(file))!!.configuration as GoApplicationConfiguration
    assertEquals(GoBuildingRunConfiguration.Kind.FILE, configuration.kind)
    val executor = DefaultRunExecutor.getRunExecutorInstance()
    val runner = ProgramRunner.getRunner(executor.id, configuration) as GoBuildingRunner
    val environment = ExecutionEnvironmentBuilder.create(project, executor, configuration).runner(runner).build()
    val error = assertThrows<IllegalStateException> { runner.execute(environment) }
    assertTrue(error.message!!.contains("licensed product"), error.message)
    Disposer.dispose(project)
  }
}
