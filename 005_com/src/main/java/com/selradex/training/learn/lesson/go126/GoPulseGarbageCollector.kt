/*
 * Defines a lesson in which the user runs a Go program twice, once with the default garbage
 * collector and once with GOEXPERIMENT=nogreenteagc. lessonContent first resets run
 * configurations, writes go.mod and closes Run tabs, then opens the sample and warns if the SDK is
 * older than 1.26. Each later task waits for a proceed link, an open tool window, or an editor
 * component showing the expected program output. The embedded command comment and the selection
 * range both depend on isWindows, so they must change together.
 */
package com.selradex.training.learn.lesson.go126

import com.selradex.configuration.GoSdkConfigurable
import com.selradex.sdk.GoSdkVersion
import com.selradex.training.GoLessonsBundle
import com.selradex.training.learn.lesson.GoLesson
import com.intellij.execution.ExecutionBundle
import com.intellij.openapi.editor.impl.EditorComponentImpl
import com.intellij.openapi.keymap.KeymapUtil
import com.intellij.openapi.options.ShowSettingsUtil

import training.dsl.LessonContext
import training.dsl.LessonSample
import training.dsl.checkToolWindowState
import training.dsl.dropMnemonic
import training.dsl.parseLessonSample
import training.dsl.proceedLink
import training.ui.LearningUiManager

class GoPulseGarbageCollector : GoLesson(
  "Go.Pulse.Garbage.Collector",
  GoLessonsBundle.message("go.new.features.gc.title")
) {
  override val sampleFilePath: String = "main.go"
  /**
   * Declared before sample because sample's initializer calls getGoExperimentComment, and a
   * Boolean property initialized later would still read false at that point.
   */
  private val isWindows = System.getProperty("os.name").contains("Windows", ignoreCase = true)
  /**
   * In this Go program, isGreenTeaGC returns true only when the build's GOEXPERIMENT setting
   * contains nogreenteagc, and that makes main print "Running with previous GC"; the two UI checks
   * below match these printed lines.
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
${getGoExperimentComment()}
func main() {
	if isGreenTeaGC() {
    fmt.Println("Running with previous " + "GC")
	} else {
		fmt.Println("Running with GreenTea " + "GC")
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
				strings.Contains(setting.Value, "nogreenteagc") {
				return true
			}
		}
	}
	return false
}
""")
  private val goModFile = "go.mod"
  /**
   * Written into the project root at lesson start, so the sample builds as module
   * garbage-collector targeting Go 1.26.
   */
  private val goModFileContents = """
module garbage-collector

go 1.26""".trimIndent()
  private val DEMO_CONFIG_NAME = "main"
  private val DEMO_FILE_NAME = "$DEMO_CONFIG_NAME.go"
  val runItem = "${dropMnemonic(ExecutionBundle.message("default.runner.start.action.text"))} '${"go build $DEMO_FILE_NAME"}'"
  val runItemMainContext = "${dropMnemonic(ExecutionBundle.message("default.runner.start.action.text"))} '${"go build garbage-col..."}'"

  /**
   * Returns one Unix shell comment, or on Windows two lines giving the PowerShell and CMD forms;
   * the backslash keeps $env literal in the Kotlin string.
   */
  @Suppress("HardCodedStringLiteral")
  private fun getGoExperimentComment(): String =
    if (this.isWindows) "// \$env:GOEXPERIMENT=\"nogreenteagc\"; go run main.go (for PowerShell)\n// set \"GOEXPERIMENT=nogreenteagc\" && go run main.go (for CMD)" else "// GOEXPERIMENT=nogreenteagc go run main.go"

  override val lessonContent: LessonContext.() -> Unit = {
    prepareRuntimeTask {
      removeRunConfigurations(DEMO_CONFIG_NAME)
      writeFileInProjectRoot(goModFile, goModFileContents)
      unpinAndCloseRunToolWindowTabs()
    }
    prepareSample(sample)
    task {
      // Only when the SDK is older than 1.26 does this task show a warning, with a link that opens
      // the Go SDK settings, plus a proceed link; otherwise it adds nothing.
      if (!project.isGoVersion(ComparisonDirection.IS_AT_LEAST, GoSdkVersion.GO_1_26)) {
        text(GoLessonsBundle.message("go.check.sdk.version", "1.26", LearningUiManager.addCallback {
          ShowSettingsUtil.getInstance().editConfigurable(project, GoSdkConfigurable(project, true))
        }))
        proceedLink()
      }
    }
    caret(18, 4)
    task {
      text(GoLessonsBundle.message("go.new.features.gc.intro"))
      proceedLink()
    }
    task {
      text(GoLessonsBundle.message("go.new.features.go.vet.open.terminal",
                                   shortcut(KeymapUtil.getShortcutText("ActivateTerminalToolWindow"))))
      // Completes once the Terminal tool window is open.
      checkToolWindowState("Terminal", true)
    }
    task {
      text(GoLessonsBundle.message("go.new.features.gc.run", shortcut(KeymapUtil.getShortcutText("EditorEnter")),
                                   code("go run main.go")))
      // "CPUs: 1" is printed by the first loop pass of testCPUScalability, so this check passes
      // only after the run reaches the second test, not on the greeting line alone.
      triggerUI().component detection@{ ui: EditorComponentImpl ->
        return@detection ui.text.contains("CPUs: 1") && ui.text.contains("Running with GreenTea GC")
      }
    }
    task {
      text(GoLessonsBundle.message("go.new.features.gc.summary"))
      proceedLink()
    }
    if (this@GoPulseGarbageCollector.isWindows) {
      // The ranges track the OS-specific comment: after the 3-character "// " prefix, the Unix
      // command ends at character 43 and the PowerShell command at character 51, so columns 4 to
      // 44 and 4 to 52 each cover only the command.
      select(18, 4, 18, 52)
    } else {
      select(18, 4, 18, 44)
    }
    task {
      text(GoLessonsBundle.message("go.new.features.gc.run.without.flag",
                                   shortcut(KeymapUtil.getShortcutText("EditorEnter"))))
      // Same check as the first run, but it expects the previous-GC line, so it passes only once
      // the program runs with nogreenteagc set.
      triggerUI().component detection@{ ui: EditorComponentImpl ->
        return@detection ui.text.contains("CPUs: 1") && ui.text.contains("Running with previous GC")
      }
    }
    actionTask("ActivateRunToolWindow") {
      // Finishes when the user invokes ActivateRunToolWindow; action(it) puts that action's
      // shortcut into the message.
      GoLessonsBundle.message("go.close.tool.window", action(it), strong("Run"))
    }
    prepareRuntimeTask {
      // Placed last, so it runs only after the Run tool window task completes.
      cleanupLessonState()
    }
  }
}
