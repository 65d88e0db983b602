/*
 * Adapts the shared run-configuration lesson to Go with a sample program that prints each
 * command-line argument after the first. The base class calls the overridden steps. Here the
 * toolbar step shows the context-menu run item and waits for the Run tool window. The step that
 * adds a second configuration attaches the arguments that the sample then prints.
 */
package com.selradex.training.learn.lesson.running

import com.selradex.execution.application.GoApplicationConfiguration
import com.selradex.training.GoLessonsBundle
import com.intellij.execution.ExecutionBundle
import training.dsl.LessonContext
import training.dsl.LessonSample
import training.dsl.checkToolWindowState
import training.dsl.dropMnemonic
import training.dsl.addNewRunConfigurationFromContext
import training.dsl.parseLessonSample
import training.dsl.proceedLink
import training.learn.lesson.general.run.CommonRunConfigurationLesson

class GoRunConfigurationLesson : CommonRunConfigurationLesson("go.run.configuration") {
  private val demoClassName = "myConf"
  private val DEMO_CONFIG_NAME = "main"
  private val DEMO_FILE_NAME = "$DEMO_CONFIG_NAME.go"

  override val sample: LessonSample = parseLessonSample("""package main

import (
    "fmt"
    "os"
)

func main() {
    fmt.Println("It is a run configurations sample")

    for _, arg := range os.Args[1:] {
        fmt.Printf("Passed argument: %s\n", arg)
    }
}""")

  override val demoConfigurationName: String = demoClassName

  override fun LessonContext.runFromToolbar() {
    // The label is the start action's text without its mnemonic, plus the configuration name built
    // from DEMO_FILE_NAME: 'go build main.go'.
    val runItem = dropMnemonic(ExecutionBundle.message("default.runner.start.action.text")) + " 'go build $DEMO_FILE_NAME'"
    val runItemMainContext = dropMnemonic(ExecutionBundle.message("default.runner.start.action.text")) + " 'go build learn-go-pr...'"
    task {
      text(GoLessonsBundle.message("go.running.code.context.menu"))
      proceedLink()
    }
    task {
      text(GoLessonsBundle.message("go.running.code.run.sample", strong(runItem), strong(ExecutionBundle.message("tool.window.name.run"))))
      // The task completes only once the Run tool window is shown.
      checkToolWindowState("Run", true)
    }
  }

  override fun LessonContext.runTask() {
    // No separate run task
  }

  override fun LessonContext.addAnotherRunConfiguration() {
    prepareRuntimeTask {
      // The cast assumes the configuration created from context is a Go application one. With
      // params "hello world", os.Args[1:] holds two values, so the sample prints two "Passed
      // argument" lines.
      addNewRunConfigurationFromContext { runConfiguration ->
        runConfiguration.name = demoWithParametersName
        (runConfiguration as GoApplicationConfiguration).params = "hello world"
      }
    }
  }

  override val sampleFilePath = "main.go"
}
