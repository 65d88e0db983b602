/*
 * Builds an interactive lesson that contrasts a Go test which really waits ten seconds with one
 * run inside synctest.Test. A runtime preparation step first removes any run configurations named
 * "main", deletes main.go, rewrites an existing go.mod to declare go 1.25, and applies a
 * dependency sync fix. The sample is then opened as main_test.go. The tasks run in order: an SDK
 * version check, a summary, and two run steps. Each run step highlights the matching gutter menu
 * item and passes once an editor component shows that test's PASS line. A results note follows,
 * and a last step saves the editor file.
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
import com.intellij.openapi.options.ShowSettingsUtil
import training.dsl.LessonContext
import training.dsl.LessonSample
import training.dsl.dropMnemonic
import training.dsl.parseLessonSample
import training.project.ProjectUtils
import training.ui.LearningUiManager

class GoPulseTestingSynctest : GoLesson("Go.Pulse.Synctest", GoLessonsBundle.message("go.new.features.synctest.title")) {
  override val sampleFilePath = "main_test.go"

  /**
   * Assigned once in the init block from the parsed sample text below.
   */
  val sample: LessonSample;
  private val goModFile = "go.mod"
  private val goModFileContents = """
   module testing-with-synctest

   go 1.25
  """.trimIndent()

  private val DEMO_CONFIG_NAME = "main"
  /**
   * The trigger compares menu item text for exact equality, so this label must match the truncated
   * menu entry character for character.
   */
  val runItemSlowContext = ExecutionBundle.message("default.runner.start.action.text").dropMnemonic() + " 'TestSlowServiceNorma...'"
  val runItemSynctestContext = ExecutionBundle.message("default.runner.start.action.text").dropMnemonic() + " 'TestSlowServiceWithS...'"

  init {
    // In the second test, synctest.Wait returns once the goroutine is durably blocked, and
    // time.Sleep then advances the bubble's fake clock, so the ten-second delay costs no real
    // time.
    sample = parseLessonSample("""
      package main

      import (
      	"testing"
      	"testing/synctest"
      	"time"
      )
      type SlowService struct {
      	lastCall time.Time
      }

      func (s *SlowService) DoWork() string {
      	now := time.Now()
      	if !s.lastCall.IsZero() && now.Sub(s.lastCall) < 10*time.Second {
      		time.Sleep(10*time.Second - now.Sub(s.lastCall))
      	}
      	s.lastCall = time.Now()
      	return "work done"
      }

      func TestSlowServiceNormal(t *testing.T) {
      	start := time.Now()

      	service := &SlowService{}

      	// First call is immediate
      	result1 := service.DoWork()
      	t.Logf("First result: %s", result1)

      	// Second call waits 10 real seconds!
      	result2 := service.DoWork()
      	t.Logf("Second result after 10 second delay: %s", result2)

      	elapsed := time.Since(start)
      	t.Logf("🐌 Normal test with 10-second delay completed in: %v", elapsed)
      }

      func TestSlowServiceWithSynctest(t *testing.T) {
      	start := time.Now()

      	synctest.Test(t, func(t *testing.T) {
      		service := &SlowService{}

      		// First call is immediate
      		result1 := service.DoWork()
      		t.Logf("First result: %s", result1)

      		// Start second call in goroutine
      		done := make(chan string)
      		go func() {
      			done <- service.DoWork()
      		}()

      		// Wait for goroutine to block
      		synctest.Wait()

      		// Advance time by 10 seconds instantly!
      		time.Sleep(10 * time.Second)

      		result2 := <-done
      		t.Logf("Second result after 10 second delay: %s", result2)
      	})

      	elapsed := time.Since(start)
      	t.Logf("🚀 Synctest with 10-second delay completed in: %v", elapsed)
      }

    """.trimIndent())
  }

  override val lessonContent: LessonContext.() -> Unit = {

    prepareRuntimeTask {
      // Any run configuration already named "main" is removed before the lesson begins.
      configurations(DEMO_CONFIG_NAME).forEach { runManager().removeConfiguration(it) }
      val root = ProjectUtils.getCurrentLearningProjectRoot()
      // VFS changes must happen inside a write action; the delete call takes the preparation task
      // as its requestor.
      runWriteAction {
        root.findChild("main.go")?.delete(this@prepareRuntimeTask)
        // findChild returns null when go.mod is absent, so the file is rewritten only if it
        // already exists.
        root.findChild(goModFile)?.setBinaryContent(goModFileContents.toByteArray())
      }
      applyVgoSyncDependencyFixForCurrentEditorFile(project)
    }

    prepareSample(sample)

    task {
      // The version text and proceed link appear only when the project's Go SDK is older than
      // 1.25.
      if (!project.isGoVersion(ComparisonDirection.IS_AT_LEAST, GoSdkVersion.GO_1_25)) {
        text(GoLessonsBundle.message("go.check.sdk.version", "1.25",
                                     LearningUiManager.addCallback {
                                       ShowSettingsUtil.getInstance().editConfigurable(project, GoSdkConfigurable(project, true))
                                     }))
        proceedLink()
      }
    }

    task {
      text(GoLessonsBundle.message("go.new.features.synctest.summary", code("testing/synctest")))
      proceedLink()
    }

    caret(21, 6)

    task {
      text(
        GoLessonsBundle.message(
          "go.new.features.synctest.running.slow.test",
          code("SlowService.DoWork()"),
          code("work done"),
          code("TestSlowServiceNormal"),
          code("synctest"),
          strong(runItemSlowContext),
        ))
      // Pulsation draws the user's eye to the one menu item whose text equals runItemSlowContext.
      triggerAndFullHighlight { usePulsation = true }.component { ui: ActionMenuItem ->
        ui.getText() == runItemSlowContext
      }
      // condition to pass the task: the run output reports the test as passed
      triggerUI().component { ui: EditorComponentImpl ->
        val text = ui.text
        // A plain substring test accepts any editor component whose text contains the PASS line,
        // including the run console.
        text.contains("PASS: TestSlowServiceNormal")
      }
    }

    caret(39, 6)

    task {
      text(GoLessonsBundle.message("go.new.features.synctest.running.synctest.test",
                                   code("TestSlowServiceWithSynctest"),
                                   strong(runItemSynctestContext)))

      triggerAndFullHighlight { usePulsation = true }.component { ui: ActionMenuItem ->
        ui.getText() == runItemSynctestContext
      }

      // condition to pass the task: the run output reports the test as passed
      triggerUI().component { ui: EditorComponentImpl ->
        val text = ui.text
        // "PASS: TestSlowServiceNormal" is not a substring of this text, so output from the first
        // test cannot complete this task.
        text.contains("PASS: TestSlowServiceWithSynctest")
      }
    }

    task {
      // This task has no trigger and only shows the closing explanation.
      text(GoLessonsBundle.message("go.new.features.synctest.results",
                                   code("TestSlowServiceWithSynctest"),
                                   code("time.Sleep")))
    }

    prepareRuntimeTask {
      // Saves main_test.go as edited during the lesson.
      saveCurrentEditorFile(project)
    }
  }
}
