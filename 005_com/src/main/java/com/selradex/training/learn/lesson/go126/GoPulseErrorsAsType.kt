/*
 * An interactive IDE lesson that walks a learner through replacing errors.As with errors.AsType in
 * a Go 1.26 sample. A setup task clears old run configurations and writes a go.mod, and the sample
 * is loaded as main.go. The learner then runs the program and sees it panic, makes cfgErr a
 * pointer, and applies the replacement intention. A final run must print the field name. Each step
 * advances either on a proceed link, on a check of the file's text, or on text appearing in an
 * editor component, and a last task cleans up lesson state.
 */
package com.selradex.training.learn.lesson.go126

import com.selradex.configuration.GoSdkConfigurable
import com.selradex.i18n.GoBundle
import com.selradex.sdk.GoSdkVersion
import com.selradex.training.GoLessonsBundle
import com.selradex.training.learn.lesson.GoLesson
import com.selradex.training.learn.lesson.completion.checkStringExists
import com.intellij.execution.ExecutionBundle
import com.intellij.openapi.editor.impl.EditorComponentImpl
import com.intellij.openapi.options.ShowSettingsUtil
import training.dsl.LessonContext
import training.dsl.LessonSample
import training.dsl.LessonUtil.restoreIfModifiedOrMoved
import training.dsl.dropMnemonic
import training.dsl.parseLessonSample
import training.ui.LearningUiManager
import training.util.isToStringContains

class GoPulseErrorsAsType : GoLesson(
  "Go.Pulse.Errors.asType",
  GoLessonsBundle.message("go126.errors.astype.title")
) {

  override val sampleFilePath = "main.go"

  /**
   * ConfigError's Error method has a pointer receiver, so a plain ConfigError does not implement
   * error, and errors.As rejects &cfgErr by panicking. A newline is appended after trimIndent so
   * the file ends with one.
   */
  val sample: LessonSample = parseLessonSample(
    """
      package main

      import (
      	"errors"
      	"fmt"
      )

      type ConfigError struct {
      	Field string
      }

      func (e *ConfigError) Error() string {
      	return "invalid config field: " + e.Field
      }

      func validate() error {
      	return &ConfigError{Field: "port"}
      }

      func main() {
      	err := validate()
      	var cfgErr ConfigError
      	if errors.As(err, &cfgErr) {
      		fmt.Println("Config error on field:", cfgErr.Field)
      	} else {
      		fmt.Println("errors.As: could not detect ConfigError")
      	}
      }
    """.trimIndent() + "\n"
  )

  private val goModFile = "go.mod"
  /**
   * The go directive sets the module's language version to 1.26, which the AsType step relies on.
   */
  private val goModFileContents = """
    module errors-as-type

    go 1.26""".trimIndent()

  private val DEMO_CONFIG_NAME = "main"
  private val DEMO_FILE_NAME = DEMO_CONFIG_NAME + ".go"
  /**
   * Both labels are shown in the run hint so the learner can match either form of the Run menu
   * item; the second uses the module name as the menu truncates it.
   */
  val runItem = ExecutionBundle.message("default.runner.start.action.text").dropMnemonic() + " 'go build $DEMO_FILE_NAME'"
  val runItemMainContext = ExecutionBundle.message("default.runner.start.action.text").dropMnemonic() + " 'go build errors-as-t...'"

  override val lessonContent: LessonContext.() -> Unit = {
    prepareRuntimeTask {
      // Dropping any earlier "main" configuration lets a repeated lesson start from a fresh run
      // configuration.
      removeRunConfigurations(DEMO_CONFIG_NAME)
      writeFileInProjectRoot(goModFile, goModFileContents)
      unpinAndCloseRunToolWindowTabs()
    }

    prepareSample(sample)

    task {
      // When the SDK is already 1.26 or newer, this task adds no text and no link.
      if (!project.isGoVersion(ComparisonDirection.IS_AT_LEAST, GoSdkVersion.GO_1_26)) {
        // The callback link opens the Go SDK settings so the learner can switch versions.
        text(GoLessonsBundle.message("go.check.sdk.version", "1.26", LearningUiManager.addCallback {
          ShowSettingsUtil.getInstance().editConfigurable(project, GoSdkConfigurable(project, true))
        }))
        proceedLink()
      }
    }

    caret(22, 16)

    task {
      text(GoLessonsBundle.message("go126.errors.astype.intro", code("errors.AsType"), code("errors.As")))
      proceedLink()
    }

    task {
      text(GoLessonsBundle.message("go126.errors.running.app") + "\n" + GoLessonsBundle.message("go.right.click.run", code(runItem), code(runItemMainContext)))
      // errors.As with a non-pointer target panics at runtime
      triggerUI().component { ui: EditorComponentImpl ->
        ui.text.contains("panic: errors: *target must be interface or implement error")
      }
    }

    task {
      text(GoLessonsBundle.message("go126.errors.astype.run.result", code("errors.As"), code("cfgErr"), code("errors.AsType")))
      proceedLink()
    }

    caret(22, 16)

    task {
      text(GoLessonsBundle.message("go126.errors.fixing.error", code("*")))
      stateCheck {
        checkStringExists(this, "var cfgErr *ConfigError")
      }
      // If the learner edits elsewhere or moves away before the check passes, the task is
      // restored.
      restoreIfModifiedOrMoved()
    }

    caret(23, 16)

    task {
      text(GoLessonsBundle.message("go126.errors.astype.implement", code("errors.As"), code("errors.AsType"), action("ShowIntentionActions"),
                                   strong(GoBundle.message("go.fix.replace.errors.as.with.as.type"))))
      // Completes once an intention popup item whose text contains the fix name is shown, and
      // borders that item.
      triggerAndBorderHighlight().listItem { item ->
        item.isToStringContains(GoBundle.message("go.fix.replace.errors.as.with.as.type"))
      }
    }

    task {
      stateCheck {
        // Passes only when the old errors.As call is gone and the exact AsType form is present,
        // whether the learner used the intention or typed it.
        !checkStringExists(this, "if errors.As(err, &cfgErr)") && checkStringExists(this, "if cfgErr, ok := errors.AsType[*ConfigError](err); ok {")
      }
    }

    task {
      text(GoLessonsBundle.message("go.right.click.run", code(runItem), code(runItemMainContext)))
      // The expected line appears only after the fixed code runs without panicking.
      triggerUI().component { ui: EditorComponentImpl ->
        ui.text.contains("Config error on field: port")
      }
    }

    actionTask("ActivateRunToolWindow") {
      GoLessonsBundle.message("go.close.tool.window", action(it), strong("Run"))
    }

    prepareRuntimeTask {
      cleanupLessonState()
    }
  }
}
