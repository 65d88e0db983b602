/*
 * A guided lesson that sets up a Go 1.25 sample project, then has the user run the sample in the
 * terminal with and without GOEXPERIMENT=greenteagc. The first runtime step clears old run
 * configurations and rewrites go.mod before the sample opens. The tasks then run in order: an SDK
 * version check, an intro, opening the Terminal, and two runs. Each run task finishes once an
 * editor component's text shows the expected command and output. A final runtime step saves the
 * editor file.
 */
package com.selradex.training.learn.lesson.go125

import com.selradex.configuration.GoSdkConfigurable
import com.selradex.sdk.GoSdkVersion
import com.selradex.training.GoLessonsBundle
import com.selradex.training.learn.lesson.GoLesson
import com.intellij.execution.ExecutionBundle
import com.intellij.openapi.application.runWriteAction
import com.intellij.openapi.editor.impl.EditorComponentImpl
import com.intellij.openapi.keymap.KeymapUtil
import com.intellij.openapi.options.ShowSettingsUtil
import training.dsl.LessonContext
import training.dsl.LessonSample
import training.dsl.checkToolWindowState
import training.dsl.dropMnemonic
import training.dsl.parseLessonSample
import training.dsl.proceedLink
import training.project.ProjectUtils
import training.ui.LearningUiManager

class GoPulseNewGarbageCollector : GoLesson("Go126.Pulse.Garbage.Collector", GoLessonsBundle.message("go.new.features.gc.title")) {
  override val sampleFilePath: String get() = "main.go"

  /**
   * The sample prints "Running with GreenTea GC" only when the build info's GOEXPERIMENT setting
   * contains greenteagc. The phrase is built by concatenation at run time, so the source text
   * never contains it. The CPU loop doubles from 1, so "CPUs: 1" always appears. For example, 8
   * CPUs gives the steps 1, 2, 4 and 8.
   */
  val sample: LessonSample = parseLessonSample("""package main

import (
	"fmt"
	"runtime"
	"runtime/debug"
	"strings"
	"sync"
	"time"
)

type CacheEntry struct {
	Key   string
	Value string
	TTL   time.Time
}

func main() {
	if isGreenTeaGC() {
		fmt.Println("Running with GreenTea " + "GC")
	} else {
		fmt.Println("Running with standard " + "GC")
	}

	// Test 1: Many small objects performance
	fmt.Println("\nTest 1: Small Objects Handling")
	testSmallObjects()

	// Test 2: CPU scalability test
	fmt.Println("\nTest 2: CPU Scalability")
	testCPUScalability()

	// Show memory stats
	showMemoryStats()
}

func testSmallObjects() {
	var m runtime.MemStats
	runtime.ReadMemStats(&m)
	initialAlloc := m.Alloc

	start := time.Now()

	// Create millions of small objects
	cache := make(map[string]*CacheEntry)
	for i := 0; i < 1_000_000; i++ {
		key := fmt.Sprintf("key-%d", i)
		cache[key] = &CacheEntry{
			Key:   key,
			Value: fmt.Sprintf("value-%d", i),
			TTL:   time.Now().Add(time.Hour),
		}

		// Delete old entries to trigger GC
		if i > 100_000 {
			delete(cache, fmt.Sprintf("key-%d", i-100_000))
		}
	}

	duration := time.Since(start)
	runtime.ReadMemStats(&m)

	fmt.Printf("  • Objects created: 1,000,000\n")
	fmt.Printf("  • Time taken: %v\n", duration)
	fmt.Printf("  • Memory allocated: %.2f MB\n", float64(m.Alloc-initialAlloc)/1024/1024)
	fmt.Printf("  • GC runs: %d\n", m.NumGC)
	fmt.Printf("  • Avg pause per GC: %.2f ms\n", float64(m.PauseTotalNs)/float64(m.NumGC)/1_000_000)
}

func testCPUScalability() {
	// Test with different CPU counts
	maxCPUs := runtime.NumCPU()

	for cpus := 1; cpus <= maxCPUs; cpus *= 2 {
		runtime.GOMAXPROCS(cpus)

		start := time.Now()
		var wg sync.WaitGroup

		// Run parallel workload
		for i := 0; i < cpus; i++ {
			wg.Add(1)
			go func(id int) {
				defer wg.Done()

				// Each goroutine creates many small objects
				local := make([]*CacheEntry, 0, 10000)
				for j := 0; j < 10000; j++ {
					local = append(local, &CacheEntry{
						Key:   fmt.Sprintf("cpu-%d-item-%d", id, j),
						Value: "test-data",
						TTL:   time.Now(),
					})
				}

				// Force some GC work
				runtime.GC()
			}(i)
		}

		wg.Wait()
		duration := time.Since(start)

		throughput := float64(cpus*10000) / duration.Seconds()
		fmt.Printf("  • CPUs: %d, Time: %v, Throughput: %.0f objects/sec\n",
			cpus, duration, throughput)
	}
}

func showMemoryStats() {
	var m runtime.MemStats
	runtime.ReadMemStats(&m)

	fmt.Println("\nMemory Statistics:")
	fmt.Printf("  • Total GC pause time: %.2f ms\n", float64(m.PauseTotalNs)/1_000_000)
	fmt.Printf("  • Objects allocated: %d\n", m.Mallocs)
	fmt.Printf("  • Objects freed: %d\n", m.Frees)
	fmt.Printf("  • Live objects: %d\n", m.Mallocs-m.Frees)
}

func isGreenTeaGC() bool {
	info, ok := debug.ReadBuildInfo()
	if ok {
		for _, setting := range info.Settings {
			if setting.Key == "GOEXPERIMENT" &&
				strings.Contains(setting.Value, "greenteagc") {
				return true
			}
		}
	}
	return false
}
""")

  private val goModFile = "go.mod"
  /**
   * Written into an existing go.mod so that the module targets go 1.25, the version the SDK check
   * below requires.
   */
  private val goModFileContents = """
module garbage-collector

go 1.25
  """.trimIndent()

  private val DEMO_CONFIG_NAME = "main"
  /**
   * Resolves to "main.go", matching the sample path and the command the run tasks look for.
   */
  private val DEMO_FILE_NAME = "$DEMO_CONFIG_NAME.go"

  /**
   * The localized start-action text has its mnemonic marker dropped and the build target appended
   * in quotes.
   */
  val runItem = ExecutionBundle.message("default.runner.start.action.text").dropMnemonic() + " 'go build $DEMO_FILE_NAME'"

  val runItemMainContext = ExecutionBundle.message("default.runner.start.action.text").dropMnemonic() + " 'go build learn-go-pr...'"

  override val lessonContent: LessonContext.() -> Unit = {
    prepareRuntimeTask {
      // Removes every run configuration named "main", so the lesson starts without one left from
      // an earlier pass.
      configurations(DEMO_CONFIG_NAME).forEach { runManager().removeConfiguration(it) }

      val root = ProjectUtils.getCurrentLearningProjectRoot()
      runWriteAction {
        // Done inside a write action because the file's content is replaced. If the project root
        // has no go.mod, nothing is written.
        root.findChild(goModFile)?.setBinaryContent(goModFileContents.toByteArray())
      }
      applyVgoSyncDependencyFixForCurrentEditorFile(project)
    }
    prepareSample(sample)

    task {
      // Shows a warning with a link to the Go SDK settings only when the SDK is below 1.25. The
      // proceed link lets the user continue either way.
      if (!project.isGoVersion(GoLesson.ComparisonDirection.IS_AT_LEAST, GoSdkVersion.GO_1_25)) {
        text(GoLessonsBundle.message("go.check.sdk.version", "1.25", LearningUiManager.addCallback {
          ShowSettingsUtil.getInstance().editConfigurable(project, GoSdkConfigurable(project, true))
        }))
        proceedLink()
      }
    }

    task {
      text(GoLessonsBundle.message("go.new.features.experimental.gc.intro"))
      proceedLink()
    }

    task {
      val shortcutText = KeymapUtil.getShortcutText("ActivateTerminalToolWindow")
      text(GoLessonsBundle.message("go.new.features.go.vet.open.terminal", shortcut(shortcutText)))
      // The task completes once the Terminal tool window is open.
      checkToolWindowState("Terminal", true)
    }

    task {
      text(GoLessonsBundle.message("go.new.features.experimental.gc.run.with.flag",
                                    code("GOEXPERIMENT=greenteagc go run main.go")))
      val highlighting = triggerUI()
      // Passes once one editor component holds the flagged command, the first CPU line and the
      // GreenTea line. Needing "CPUs: 1" means the run got past the small-objects test.
      highlighting.component { ui: EditorComponentImpl ->
        ui.text.contains("GOEXPERIMENT=greenteagc go run main.go") &&
        ui.text.contains("CPUs: 1") &&
        ui.text.contains("Running with GreenTea GC")
      }
    }

    task {
      text(GoLessonsBundle.message("go.new.features.experimental.gc.run.without.flag",
                                    action("EditorEnter"), code("go run main.go")))
      val highlighting = triggerUI()
      // Still requires the flagged command, so the same component must hold both runs. It passes
      // when the standard-GC line appears after the run without the flag.
      highlighting.component { ui: EditorComponentImpl ->
        ui.text.contains("GOEXPERIMENT=greenteagc go run main.go") &&
        ui.text.contains("Running with standard GC")
      }
    }

    prepareRuntimeTask {
      // Saves the sample file as the lesson's last runtime step.
      saveCurrentEditorFile(project)
    }
  }
}
