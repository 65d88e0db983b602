/*
 * Runs an interactive lesson on Go 1.26's new(expr) form. It writes a go.mod at go 1.26 and opens
 * a sample whose createProfile takes the addresses of local variables. The learner then replaces
 * each &var with new(...) through the intention popup, deletes the locals that are no longer used,
 * and reruns the program. Each task waits on a check of the editor text or on a UI element, so the
 * steps only pass in order. The last check compares the run output with JSON whose age is
 * recomputed at check time by expectedAge.
 */
package com.selradex.training.learn.lesson.go126

import com.selradex.configuration.GoSdkConfigurable
import com.selradex.i18n.GoBundle
import com.selradex.sdk.GoSdkVersion
import com.selradex.training.GoLessonsBundle
import com.selradex.training.learn.lesson.GoLesson
import com.intellij.execution.ExecutionBundle
import com.intellij.openapi.editor.impl.EditorComponentImpl
import com.intellij.openapi.options.ShowSettingsUtil
import training.dsl.LessonContext
import training.dsl.LessonUtil.restoreIfModifiedOrMoved
import training.dsl.TaskContext
import training.dsl.dropMnemonic
import training.dsl.parseLessonSample
import training.dsl.proceedLink
import training.ui.LearningUiManager
import training.util.isToStringContains
import java.time.LocalDate
import java.time.ZoneOffset

class GoPulseNewVariable : GoLesson(
  "Go.Pulse.New.Function",
  GoLessonsBundle.message("go126.new.function.name")
) {

  override val sampleFilePath = "main.go"

  /**
   * The caret calls below point at lines of this text: 25 is createProfile's header, 32 the
   * IsActive field and 33 the Age field. Adding or removing lines above them shifts those targets.
   */
  val sample = parseLessonSample(
    """
    package main

    import (
    	"encoding/json"
    	"fmt"
    	"time"
    )

    type UserProfile struct {
    	ID       int     `json:"id"`
    	Username string  `json:"username"`
    	Age      *int    `json:"age,omitempty"`
    	IsActive *bool   `json:"is_active,omitempty"`
    	Bio      *string `json:"bio,omitempty"`
    }

    func main() {
    	user := createProfile()

    	fmt.Println("--- Generating JSON  ---")
    	jsonData, _ := json.MarshalIndent(user, "", "  ")
    	fmt.Println(string(jsonData))
    }

    func createProfile() UserProfile {
    	activeVal := true
    	ageVal := calculateAge(time.Date(1986, 10, 1, 0, 0, 0, 0, time.UTC))

    	return UserProfile{
    		ID:       101,
    		Username: "Gopher",
    		IsActive: &activeVal,
    		Age:      &ageVal,
    	}
    }

    func calculateAge(born time.Time) int {
    	return int(time.Since(born).Hours() / (365.25 * 24))
    }


    """.trimIndent()
  )

  private val goModFile = "go.mod"
  /**
   * The go directive sets the module's language version to 1.26, which the new(expr) form needs.
   */
  private val goModFileContents = """
    module new-function

    go 1.26
  """.trimIndent()

  private val DEMO_CONFIG_NAME = "main"
  private val DEMO_FILE_NAME = "$DEMO_CONFIG_NAME.go"
  val runItem = dropMnemonic(ExecutionBundle.message("default.runner.start.action.text")) + " 'go build $DEMO_FILE_NAME'"
  /**
   * Both labels only appear in the rerun instructions; the second is cut short after the module
   * name's first characters.
   */
  val runItemMainContext = dropMnemonic(ExecutionBundle.message("default.runner.start.action.text")) + " 'go build new-functio...'"

  /**
   * Uses the same ratio as the sample's calculateAge, here in milliseconds and truncated. For
   * example, 14610 days after 1986-10-01 gives 14610 / 365.25 = 40. It is evaluated on each UI
   * check, so the expected age follows the clock.
   */
  private fun expectedAge(): Int =
    ((System.currentTimeMillis() - LocalDate.of(1986, 10, 1).atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli()) /
     (365.25 * 24 * 3600 * 1000)).toInt()

  override val lessonContent: LessonContext.() -> Unit = {
    prepareRuntimeTask {
      // Removes leftovers from earlier runs so the rerun step and the output check start from a
      // known project state.
      deleteFileFromProject("main_test.go")
      removeRunConfigurations(DEMO_CONFIG_NAME)
      writeFileInProjectRoot(goModFile, goModFileContents)
      unpinAndCloseRunToolWindowTabs()
    }
    prepareSample(sample)

    task {
      // Only an SDK older than 1.26 gets the warning, with a link that opens the SDK settings and
      // a link to continue anyway.
      if (!project.isGoVersion(GoLesson.ComparisonDirection.IS_AT_LEAST, GoSdkVersion.GO_1_26)) {
        text(GoLessonsBundle.message("go.check.sdk.version",
                                     "1.26",
                                     LearningUiManager.addCallback {
                                       ShowSettingsUtil.getInstance().editConfigurable(project, GoSdkConfigurable(project, true))
                                     }))

        proceedLink()
      }
    }

    caret(25, 1)
    task {
      text(GoLessonsBundle.message("go126.new.function.intro",
                                   code("new(expr)"),
                                   code("createProfile()")))

      proceedLink()
    }

    val replaceWithNew = GoBundle.message("go.fix.simplify.with.new")
    caret(32, 24)
    task("ShowIntentionActions") {
      text(GoLessonsBundle.message("go126.new.function.running.app",
                                   code("&var"),
                                   action(it),
                                   strong(replaceWithNew)))
      // The popup item is matched by its label text, so it must equal the bundle string the
      // intention shows.
      triggerAndBorderHighlight().listItem { ui -> ui.isToStringContains(replaceWithNew) }

      restoreIfModifiedOrMoved()
    }

    task {
      stateCheck {
        // The step passes once the IsActive field holds new(true), meaning activeVal's initializer
        // was inlined.
        editor.document.text.contains("new(true)")
      }
      restoreState {
        // If only the Age field was converted, the learner used the intention on the wrong line,
        // and the lesson goes back to the previous step.
        editor.document.text.run { contains("new(calculateAge") && !contains("new(true)") }
      }
    }

    caret(33, 24)
    task("ShowIntentionActions") {
      text(GoLessonsBundle.message("go126.new.function.change.active",
                                   code("calculateAge"),
                                   action(it),
                                   strong(replaceWithNew)))
      triggerAndBorderHighlight().listItem { ui -> ui.isToStringContains(replaceWithNew) }

      restoreIfModifiedOrMoved()
    }

    task {
      stateCheck {
        // The whole inlined call must match character for character, so a reformatted expression
        // keeps this task open.
        editor.document.text.contains("new(calculateAge(time.Date(1986, 10, 1, 0, 0, 0, 0, time.UTC)))")
      }
    }

    task {
      text(GoLessonsBundle.message("go126.new.function.delete.unused",
                                   code("activeVal"),
                                   code("ageVal")))
      stateCheck {
        // Both declarations must be gone; deleting only one leaves the task unfinished.
        !editor.document.text.contains("activeVal := true")
        && !editor.document.text.contains("ageVal := calculateAge(time.Date(1986, 10, 1, 0, 0, 0, 0, time.UTC))")
      }
    }

    task {
      text(GoLessonsBundle.message("go126.new.function.rerun",
                                   code(runItem),
                                   code(runItemMainContext)))
      // The check matches the exact indented JSON. "age" is computed the same way calculateAge does,
      // as the whole number of 365.25-day years passed since 1986-10-01 UTC.
      triggerUI().component { ui: EditorComponentImpl ->
        ui.text.contains("""
          --- Generating JSON  ---
          {
            "id": 101,
            "username": "Gopher",
            "age": ${expectedAge()},
            "is_active": true
          }""".trimIndent())
      }
    }

    actionTask("ActivateRunToolWindow") {
      GoLessonsBundle.message("go.close.tool.window",
                              action(it),
                              strong("Run"))
    }
    prepareRuntimeTask {
      // Runs after the last step and resets what the lesson set up.
      cleanupLessonState()
    }
  }
}
