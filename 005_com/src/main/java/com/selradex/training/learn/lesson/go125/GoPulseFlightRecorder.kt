/*
 * A lesson that has the user run a Go sample built on runtime/trace's flight recorder, then open
 * the trace snapshot it writes with go tool trace. Runtime preparation rewrites go.mod to declare
 * go 1.25 and syncs dependencies, and the sample is loaded into main.go. The tasks then run in
 * order, each finishing when its check passes: an SDK version warning, an intro, running the
 * sample, opening the Terminal, starting the trace viewer and interrupting it. A final step saves
 * the edited file.
 */
package com.selradex.training.learn.lesson.go125

import com.selradex.configuration.GoSdkConfigurable
import com.selradex.sdk.GoSdkVersion
import com.selradex.training.GoLessonsBundle
import com.selradex.training.learn.lesson.GoLesson
import com.intellij.execution.ExecutionBundle
import com.intellij.openapi.actionSystem.impl.ActionMenuItem
import com.intellij.openapi.application.runWriteAction
import com.intellij.openapi.editor.impl.EditorComponentImpl
import com.intellij.openapi.keymap.KeymapUtil
import com.intellij.openapi.options.ShowSettingsUtil
import training.dsl.LessonContext
import training.dsl.checkToolWindowState
import training.dsl.dropMnemonic
import training.dsl.parseLessonSample
import training.dsl.proceedLink
import training.project.ProjectUtils
import training.ui.LearningUiManager

class GoPulseFlightRecorder : GoLesson(
  "Go.Pulse.Flight Recorder",
  GoLessonsBundle.message("go.new.features.flight.recorder.title")
) {
  override val sampleFilePath = "main.go"
  /**
   * The Go source loaded into main.go: it starts a flight recorder, spawns 1000 short goroutines,
   * waits two seconds and writes the recorded trace to trace_snapshot.out.
   */
  val sample = parseLessonSample(
    """
      package main
      
      import (
      	"fmt"
      	"os"
      	"runtime/trace"
      	"time"
      )
      
      func main() {
      	config := trace.FlightRecorderConfig{}
      
      	// Create and start the flight recorder
      	recorder := trace.NewFlightRecorder(config)
      	recorder.Start()
      	defer recorder.Stop()
      
      	doWork()
      
      	// Simulate a critical event - capture trace snapshot
      	fmt.Println("Critical event occurred! Capturing trace...")
      
      	file, err := os.Create("trace_snapshot.out")
      	if err != nil {
      		panic(err)
      	}
      	defer file.Close()
      
      	n, err := recorder.WriteTo(file)
      	if err != nil {
      		panic(err)
      	}
      
      	fmt.Printf("Trace snapshot saved to trace_snapshot.out (%d bytes)\n", n)
      }
      
      func doWork() {
      	for i := 0; i < 1000; i++ {
      		go func(n int) {
      			time.Sleep(time.Millisecond)
      			_ = n * n
      		}(i)
      	}
      	time.Sleep(2 * time.Second)
      }
      
    """.trimIndent()
  )
  private val goModFile = "go.mod"
  /**
   * Written over the project's go.mod so the module declares go 1.25, the version that provides
   * trace.FlightRecorder.
   */
  private val goModFileContents = """
    module flight-recorder
    
    go 1.25
    """.trimIndent()

  private val DEMO_CONFIG_NAME = "main"
  private val DEMO_FILE_NAME = "${DEMO_CONFIG_NAME}.go"

  /**
   * The run task accepts the menu item whose text equals this label or the one below.
   */
  val runItem = "${dropMnemonic(ExecutionBundle.message("default.runner.start.action.text"))} 'go build $DEMO_FILE_NAME'"
  val runItemMainContext = "${dropMnemonic(ExecutionBundle.message("default.runner.start.action.text"))} 'go build flight-reco...'"

  override val lessonContent: LessonContext.() -> Unit = {
    prepareRuntimeTask {
      // Run configurations named main are deleted before the lesson, so none of that name is left
      // over.
      configurations(DEMO_CONFIG_NAME).forEach { runManager().removeConfiguration(it) }
      val root = ProjectUtils.getCurrentLearningProjectRoot()
      runWriteAction {
        // The safe call means nothing is written when the project root has no go.mod.
        root.findChild(goModFile)?.setBinaryContent(goModFileContents.toByteArray())
      }
      // Dependencies are synced after go.mod changes, so the editor picks up the new go directive.
      applyVgoSyncDependencyFixForCurrentEditorFile(project)
    }

    prepareSample(sample)

    task {
      // The warning and its settings link appear only when the project's Go SDK is older than
      // 1.25.
      if (!project.isGoVersion(ComparisonDirection.IS_AT_LEAST, GoSdkVersion.GO_1_25)) {
        text(GoLessonsBundle.message("go.check.sdk.version", "1.25", LearningUiManager.addCallback {
          ShowSettingsUtil.getInstance().editConfigurable(project, GoSdkConfigurable(project, true))
        }))
        proceedLink()
      }
    }

    task {
      text(GoLessonsBundle.message("go.new.features.flight.recorder.intro", code("FlightRecorder")))
      proceedLink()
    }

    task {
      text(GoLessonsBundle.message("go.new.features.flight.recorder.run",
                                   strong(runItem),
                                   strong(runItemMainContext),
                                   code("main")))
      // The matching menu item is highlighted, but the task finishes only when the Run tool window
      // is open.
      triggerAndBorderHighlight().explicitComponentDetection(ActionMenuItem::class.java, null) { ui -> ui.text == runItem ||
                                                                                                       ui.text == runItemMainContext }
      checkToolWindowState("Run", true)
    }

    task {
      text(GoLessonsBundle.message("go.new.features.flight.recorder.study.output", code("trace_snapshot.out"), code("go tool"),
                                   shortcut(KeymapUtil.getShortcutText("ActivateTerminalToolWindow"))))
      // The task finishes once the Terminal tool window is open.
      checkToolWindowState("Terminal", true)
    }

    task {
      text(GoLessonsBundle.message(
        "go.new.features.json.2.running.with.env.variable",
        code("go tool trace trace_snapshot.out"),
        shortcut(KeymapUtil.getShortcutText("EditorEnter"))
      ))
      // Any editor component whose text contains this message counts, so the line printed by go
      // tool trace in the terminal completes the task.
      triggerUI().explicitComponentDetection(EditorComponentImpl::class.java, null) { ui -> ui.text.contains("Trace viewer is listening on") }
    }

    task {
      text(GoLessonsBundle.message("go.new.features.go.doc.stopping.go.doc", code("Terminal"), shortcut("Ctrl + C")))
      // The task ends when the terminal shows that go tool trace stopped on an interrupt signal.
      triggerUI().explicitComponentDetection(EditorComponentImpl::class.java, null) { ui ->
        ui.text.contains("go tool trace: signal: interrupt")
      }
    }

    prepareRuntimeTask {
      // Saved at the end so the sample file's edits are kept on disk.
      saveCurrentEditorFile(project)
    }
  }
}
