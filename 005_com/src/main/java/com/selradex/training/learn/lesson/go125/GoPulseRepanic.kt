/*
 * Defines an interactive lesson that shows how the reported panic line changes when a recovered
 * panic is raised again, comparing Go 1.24 with Go 1.25. A prepare step clears old "main" run
 * configurations and resets go.mod, then the sample opens and tasks run in order: SDK check, note,
 * switch to 1.24, run, switch to 1.25, run again. Switch tasks wait on the project's Go version
 * and run tasks wait on expected output text, so the steps must happen in this order.
 */
package com.selradex.training.learn.lesson.go125

import com.selradex.configuration.GoSdkConfigurable
import com.selradex.sdk.GoSdkVersion
import com.selradex.training.GoLessonsBundle
import com.selradex.training.learn.lesson.GoLesson
import com.intellij.execution.ExecutionBundle
import com.intellij.openapi.application.runWriteAction
import com.intellij.openapi.editor.impl.EditorComponentImpl
import com.intellij.openapi.options.ShowSettingsUtil
import com.intellij.openapi.vfs.VirtualFile
import training.dsl.LessonContext
import training.dsl.LessonSample
import training.dsl.dropMnemonic
import training.dsl.parseLessonSample
import training.dsl.proceedLink
import training.project.ProjectUtils
import training.ui.LearningUiManager

class GoPulseRepanic : GoLesson("Go.Pulse.Repanic", GoLessonsBundle.message("go.new.features.repanic.title")) {
  override val sampleFilePath = "main.go"

  /**
   * The sample panics, then recovers and repanics in two nested deferred functions, so the final
   * panic line carries the version-specific suffix the run tasks look for.
   */
  val sample: LessonSample = parseLessonSample("""
    package main

    import (
    	"fmt"
    	"log"
    )

    // Switch between Go 1.24 and Go 1.25 to see the difference in panicking behavior
    func riskyOperation() {
    	defer func() {
    		if r := recover(); r != nil {
    			log.Printf("Recovered from: %v", r)
    			// Repanic with the same value
    			panic(r)
    		}
    	}()
    
    	// Original panic
    	panic("SOMETHING WENT WRONG")
    }
    
    func middlewareLayer() {
    	defer func() {
    		if r := recover(); r != nil {
    			// Log and repanic (common in middleware/frameworks)
    			fmt.Printf("Middleware caught: %v\n", r)
    			panic(r) // Repanic to let caller handle
    		}
    	}()
    
    	riskyOperation()
    }
    
    func main() {
    	fmt.Println("Starting program...")
    	middlewareLayer()
    }

  """.trimIndent())

  private val goModFile = "go.mod"
  private val goModFileContents = "module repanic"
  private val DEMO_CONFIG_NAME = "main"
  /**
   * "main" + ".go" gives "main.go", the same name as sampleFilePath.
   */
  private val DEMO_FILE_NAME = DEMO_CONFIG_NAME + ".go"
  /**
   * The runner action's label with its mnemonic marker dropped, followed by the quoted
   * configuration name; the next line is the variant with a truncated name.
   */
  val runItem = "${dropMnemonic(ExecutionBundle.message("default.runner.start.action.text"))} 'go build $DEMO_FILE_NAME'"
  val runItemMainContext = "${dropMnemonic(ExecutionBundle.message("default.runner.start.action.text"))} 'go build learn-go-pr...'"

  protected override val lessonContent: LessonContext.() -> Unit = {
    prepareRuntimeTask {
      // Removes run configurations named "main" left from an earlier pass, so the run step creates
      // a fresh one.
      for (configuration in configurations(DEMO_CONFIG_NAME)) {
        runManager().removeConfiguration(configuration)
      }
      val root: VirtualFile = ProjectUtils.getCurrentLearningProjectRoot()
      runWriteAction {
        val deleteGoFile = root.findChild(DEMO_FILE_NAME)
        root.findChild(deleteGoFile.toString())?.delete(this)
      }
      // Overwrites go.mod with a one-line module declaration; if the file is absent, nothing is
      // written.
      runWriteAction {
        val vfPackageLocation: VirtualFile? = root.findChild(goModFile)
        vfPackageLocation?.setBinaryContent(goModFileContents.toByteArray())
      }
    }

    prepareSample(sample)

    task {
      // Adds text only when the SDK is older than 1.25; the callback opens the Go SDK settings so
      // the user can add one.
      if (!project.isGoVersion(ComparisonDirection.IS_AT_LEAST, GoSdkVersion.GO_1_25)) {
        val callback = LearningUiManager.addCallback {
          ShowSettingsUtil.getInstance().editConfigurable(project, GoSdkConfigurable(project, true))
        }

        text(GoLessonsBundle.message("go.check.sdk.version", "1.25", callback))
        proceedLink()
      }
    }

    task {
      text(GoLessonsBundle.message("go.new.features.repanic.note", strong("Note")))
      proceedLink()
    }

    task {
      text(GoLessonsBundle.message("go.new.features.repanic.set.go.124"))
      // Completes once the project SDK is at or below 1.24.
      stateCheck { project.isGoVersion(ComparisonDirection.LESS_OR_EQUAL, GoSdkVersion.GO_1_24) }
    }

    prepareRuntimeTask { applyVgoSyncDependencyFixForCurrentEditorFile(project) }

    task {
      text(GoLessonsBundle.message("go.new.features.repanic.run.with.go.124",
                                   code(runItem), code(runItemMainContext), code("main")))

      // Passes when an editor component's text holds both the log line and the 1.24-style panic
      // line, which happens after the program has run under 1.24.
      triggerUI().component { ui: EditorComponentImpl ->
        ui.text.contains("Recovered from: SOMETHING WENT WRONG") &&
        ui.text.contains("panic: SOMETHING WENT WRONG [recovered]")
      }
    }

    task {
      text(GoLessonsBundle.message("go.new.features.repanic.set.go.125", code("panic: SOMETHING WENT WRONG [recovered]"),
                                   code("panic: SOMETHING WENT WRONG [recovered]"), code("panic: SOMETHING WENT WRONG")))

      stateCheck { project.isGoVersion(ComparisonDirection.GREATER_OR_EQUAL, GoSdkVersion.GO_1_25) }
    }

    task {
      text(GoLessonsBundle.message("go.new.features.repanic.run.with.go.125",
                                   code("panic: SOMETHING WENT WRONG [recovered, repanicked]")))

      // Only 1.25 output has the "repanicked" marker, so this confirms the run used the new SDK.
      triggerUI().component { ui: EditorComponentImpl ->
        ui.text.contains("panic: SOMETHING WENT WRONG [recovered, repanicked]")
      }
    }

    prepareRuntimeTask { saveCurrentEditorFile(project) }
  }

}
