/*
 * Defines an interactive lesson that opens a Go program reading goroutine and thread counts
 * through runtime/metrics, asks the learner to run it, and waits for its output. The lesson runs
 * in order: a runtime task removes the "main" run configuration, writes go.mod and closes Run tool
 * window tabs, then the sample is loaded. Next come an SDK check, an introduction, a run step and
 * a results step, followed by cleanup. The run step advances only once an editor component shows
 * the expected output lines, and runItem and runItemMainContext supply the action labels its
 * instructions quote.
 */
package com.selradex.training.learn.lesson.go126

import com.selradex.configuration.GoSdkConfigurable
import com.selradex.sdk.GoSdkVersion
import com.selradex.training.GoLessonsBundle
import com.selradex.training.learn.lesson.GoLesson
import com.intellij.execution.ExecutionBundle
import com.intellij.openapi.editor.impl.EditorComponentImpl
import com.intellij.openapi.options.ShowSettingsUtil
import training.dsl.LessonContext
import training.dsl.LessonSample
import training.dsl.dropMnemonic
import training.dsl.parseLessonSample
import training.dsl.proceedLink
import training.ui.LearningUiManager

class GoPulseGoroutineMetrics() : GoLesson("Go.Pulse.Goroutine.Metrics", GoLessonsBundle.message("go126.goroutine.metrics.title")) {
  override val sampleFilePath: String = "main.go"
  /**
   * The labels "Syscall/CGO" and "Thread metrics:" printed by this program are matched by the run
   * task's trigger, so renaming them means changing that check too.
   */
  val sample: LessonSample = parseLessonSample("""
    package main

    import (
    	"fmt"
    	"runtime/metrics"
    	"sync"
    	"time"
    )

    func main() {
    	var mu sync.Mutex
    	mu.Lock() // Hold the lock so goroutines will block on it.

    	// Goroutine that will be waiting on a mutex.
    	go func() {
    		mu.Lock()
    		mu.Unlock()
    	}()

    	// Goroutine that sleeps (waiting on a timer).
    	go func() {
    		time.Sleep(5 * time.Second)
    	}()

    	// Goroutine that spins (runnable / running).
    	go func() {
    		for {
    		}
    	}()

    	// Give the scheduler time to settle.
    	time.Sleep(100 * time.Millisecond)

    	fmt.Println("Goroutine metrics:")
    	printMetric("/sched/goroutines-created:goroutines", "Created")
    	printMetric("/sched/goroutines/not-in-go:goroutines", "Syscall/CGO")
    	printMetric("/sched/goroutines/runnable:goroutines", "Runnable")
    	printMetric("/sched/goroutines/running:goroutines", "Running")
    	printMetric("/sched/goroutines/waiting:goroutines", "Waiting")

    	fmt.Println("Thread metrics:")
    	printMetric("/sched/threads/total:threads", "Live threads")
    }

    func printMetric(name, label string) {
    	samples := []metrics.Sample{{Name: name}}
    	metrics.Read(samples)

    	fmt.Printf("  %-12s %d\n", label, samples[0].Value.Uint64())
    }

    """.trimIndent())

  override val lessonContent: LessonContext.() -> Unit = {
    prepareRuntimeTask {
      removeRunConfigurations(DEMO_CONFIG_NAME)
      // The module is named goroutine-metrics, and runItemMainContext quotes that name cut short
      // after "goroutine-m".
      writeFileInProjectRoot(goModFile, goModFileContents)
      unpinAndCloseRunToolWindowTabs()
    }
    prepareSample(sample)

    task {
      // The warning and the settings link appear only when the project SDK is older than 1.26.
      if (!project.isGoVersion(GoLesson.ComparisonDirection.IS_AT_LEAST, GoSdkVersion.GO_1_26)) {
        text(GoLessonsBundle.message(
          "go.check.sdk.version",
          "1.26",
          LearningUiManager.addCallback {
            ShowSettingsUtil.getInstance().editConfigurable(project, GoSdkConfigurable(project, true))
          },
        ))
        proceedLink()
      }
    }

    task {
      text(GoLessonsBundle.message(
        "go126.goroutine.metrics.intro",
        code("runtime/metrics"),
      ))
      proceedLink()
    }

    task {
      text(GoLessonsBundle.message(
        "go126.goroutine.metrics.run",
        code(runItem),
        code(runItemMainContext),
      ))
      // The label is padded to 12 characters by %-12s and then followed by a space, so
      // "Syscall/CGO" (11 characters) gains one pad space: a count of 0 prints as "Syscall/CGO
      // 0", with two spaces.
      triggerUI().component { ui: EditorComponentImpl ->
        ui.text.contains("Syscall/CGO  0") && ui.text.contains("Thread metrics:")
      }
    }

    task {
      text(GoLessonsBundle.message("go126.goroutine.metrics.results"))
      proceedLink()
    }

    prepareRuntimeTask {
      // This runs after the results step, so it happens only once the learner has finished the
      // last task.
      cleanupLessonState()
    }
  }

  private val goModFile = "go.mod"
  private val goModFileContents = """
    module goroutine-metrics

    go 1.26""".trimIndent()

  private val DEMO_CONFIG_NAME = "main"
  /**
   * Yields "main.go", the same file as sampleFilePath, so the run item reads 'go build main.go'.
   */
  private val DEMO_FILE_NAME = "$DEMO_CONFIG_NAME.go"
  /**
   * The localized start action text, with its mnemonic removed, is joined to 'go build main.go'.
   */
  val runItem: String = "${dropMnemonic(ExecutionBundle.message("default.runner.start.action.text"))} 'go build $DEMO_FILE_NAME'"

  val runItemMainContext: String = "Run 'go build goroutine-m...'"
}
