/*
 * Builds an interactive lesson that has the user run a cgo benchmark under Go 1.25, keep that
 * result in a pinned Run tab, then switch to Go 1.26 and run it again to compare. Preparation
 * writes main.go with a C add function and a go.mod set to go 1.25. The tasks then move forward on
 * SDK-version checks and UI triggers. go.mod is rewritten to 1.26 only after the SDK check passes,
 * and cleanup runs last.
 */
package com.selradex.training.learn.lesson.go126

import com.selradex.configuration.GoSdkConfigurable
import com.selradex.sdk.GoSdkVersion
import com.selradex.training.GoLessonsBundle
import com.selradex.training.learn.lesson.GoLesson
import com.intellij.openapi.editor.impl.EditorComponentImpl
import com.intellij.openapi.options.ShowSettingsUtil
import com.intellij.openapi.wm.ToolWindowManager
import com.intellij.ui.UIBundle
import training.dsl.LessonContext
import training.dsl.LessonSample
import training.dsl.parseLessonSample
import training.dsl.proceedLink
import training.learn.LessonsBundle
import training.ui.LearningUiManager

class GoPulseFasterCgoSyscall : GoLesson("Go.Pulse.Faster.Cgo.Syscall", GoLessonsBundle.message("go126.faster.cgo.syscall.title")) {
  override val sampleFilePath = "main_test.go"

  /**
   * Read once when the lesson is constructed; only when it is true is the extra MinGW warning task
   * added.
   */
  private val isWindows = System.getProperty("os.name").contains("Windows", ignoreCase = true)

  /**
   * The benchmark times 20,000,000 CAdd calls itself and reports nanoseconds per call through
   * ReportMetric, on top of the usual ns/op.
   */
  val sample: LessonSample = parseLessonSample("""//go:build cgo

package jalredex

import (
	"runtime"
	"testing"
	"time"
)

func BenchmarkCgoAdd(b *testing.B) {
	const iters = 20_000_000

	start := time.Now()
	for i := 0; i < iters; i++ {
		_ = CAdd(1, 2)
	}
	elapsed := time.Since(start)

	b.Logf("total=%v for %d cgo calls (GOMAXPROCS=%d)", elapsed, iters, runtime.GOMAXPROCS(0))
	b.SetBytes(1)
	b.ReportMetric(float64(elapsed.Nanoseconds())/float64(iters), "ns/cgo_call")
}
""")

  /**
   * The C comment directly above import "C" is the cgo preamble that defines add; CAdd is the Go
   * function the sample benchmark calls.
   */
  private val mainFileContents: String = """//go:build cgo

    package jalredex

    /*
    int add(int a, int b) {
        return a + b;
    }
    */
    import "C"

    // CAdd wraps the C function to allow testing from normal Go files.
    func CAdd(a, b int) int {
    	return int(C.add(C.int(a), C.int(b)))
    }""".trimIndent()

  private val goModFile = "go.mod"

  /**
   * The first benchmark runs against this 1.25 module; the 1.26 contents are written only after
   * the SDK switch.
   */
  private val goModFileContents125: String = """module faster-cgo-syscall

go 1.25
"""

  private val goModFileContents126: String = """module faster-cgo-syscall

go 1.26
"""

  /**
   * The single quotes are part of the name as it appears in the run menu text, and the same string
   * is removed at setup.
   */
  private val DEMO_CONFIG_NAME = "'BenchmarkCgoAdd...'"
  val runItem: String = "Run 'gobench main_test.go...'"
  val runItemDifferentcontext: String = "Run $DEMO_CONFIG_NAME"

  override val lessonContent: LessonContext.() -> Unit = {
    prepareRuntimeTask {
      // Clearing the old run configuration and Run tabs first means later tab-index checks start
      // from a fresh tool window.
      removeRunConfigurations(DEMO_CONFIG_NAME)
      writeFileInProjectRoot("main.go", mainFileContents)
      writeFileInProjectRoot(goModFile, goModFileContents125)
      unpinAndCloseRunToolWindowTabs()
    }

    prepareSample(sample)

    if (isWindows) {
      task {
        showWarning(GoLessonsBundle.message("go126.faster.cgo.syscall.windows.mingw.install")) { true }
        text(GoLessonsBundle.message("go126.faster.cgo.syscall.windows.mingw.instructions"))
        proceedLink()
      }
    }

    task {
      text(GoLessonsBundle.message("go126.faster.cgo.syscall.intro", code("_Psyscall")))
      proceedLink()
    }

    task {
      // The link opens the Go SDK settings; the step passes only while the project SDK is 1.25 or
      // older.
      val callback = LearningUiManager.addCallback { ShowSettingsUtil.getInstance().editConfigurable(project, GoSdkConfigurable(project, true)) }
      text(GoLessonsBundle.message("go126.recursive.type.constraints.note", callback, GoSdkVersion.GO_1_25))
      stateCheck { project.isGoVersion(ComparisonDirection.LESS_OR_EQUAL, GoSdkVersion.GO_1_25) }
    }

    task {
      val runMessage = "\n" + GoLessonsBundle.message("go.right.click.run", code(runItem), code(runItemDifferentcontext))
      text(GoLessonsBundle.message("go126.faster.cgo.syscall.benchmark", code("syscall.Syscall")) + runMessage)
      // Passes once any editor component shows both the benchmark name and "ns/op", meaning the
      // first run's output has appeared.
      triggerUI().component { ui: EditorComponentImpl -> ui.text.contains("BenchmarkCgoAdd") && ui.text.contains("ns/op") }
    }

    val pinTabText = UIBundle.message("tabbed.pane.pin.tab.action.name")
    task("PinToolwindowTab") { action ->
      trigger(action)
      // Returns to this step if the UI it relies on disappears before the pin action fires.
      restoreByUi()
      text(GoLessonsBundle.message("go126.faster.cgo.syscall.pin") + " " + LessonsBundle.message("declaration.and.usages.select.pin.item", strong(pinTabText)))
      test {
        ideFrame {
          // Clicks the component found by the previous task; the !! throws if that task found
          // none.
          jComponent(previous.ui!!).click()
        }
      }
    }

    task {
      val callback = LearningUiManager.addCallback { ShowSettingsUtil.getInstance().editConfigurable(project, GoSdkConfigurable(project, true)) }
      text(GoLessonsBundle.message("go126.faster.cgo.syscall.results", callback))
      // Gates rewriting go.mod to 1.26 on the SDK actually being 1.26 or newer.
      stateCheck { project.isGoVersion(ComparisonDirection.GREATER_OR_EQUAL, GoSdkVersion.GO_1_26) }
    }

    prepareRuntimeTask { writeFileInProjectRoot(goModFile, goModFileContents126) }

    task {
      val runMessage = "\n" + GoLessonsBundle.message("go.right.click.run", code(runItem), code(runItemDifferentcontext))
      text(GoLessonsBundle.message("go126.faster.cgo.syscall.again.benchmark", code("syscall.Syscall")) + runMessage)

      val runTabText = "Run"
      // Passes when the sample is open and the Run window has a tab other than the first selected.
      // For example, with the pinned first run at index 0, a new run at index 1 passes. Any null
      // along the chain yields false through the == true comparison.
      stateCheck {
        editor.document.text.contains("BenchmarkCgoAdd") &&
        ToolWindowManager.getInstance(project).getToolWindow(runTabText)?.contentManager?.let { contentManager ->
          val selectedContent = contentManager.selectedContent ?: return@stateCheck false
          selectedContent.component.requestFocusInWindow()
          // checks which tab of the Run tool window is selected
          val selectedIndex = contentManager.getIndexOfContent(selectedContent)
          val accessibleIndex = selectedContent.component.accessibleContext?.accessibleIndexInParent
          selectedIndex == 1 || accessibleIndex == 2
        } == true
      }
    }

    task {
      // Waits for the second run's benchmark output.
      triggerUI().component { ui: EditorComponentImpl -> ui.text.contains("BenchmarkCgoAdd") && ui.text.contains("ns/op") }
    }

    val runActionId = "ActivateRunToolWindow"
    actionTask(runActionId) {
      // action(it) shows how to invoke the Run tool window action, and the task completes when the
      // user triggers it.
      GoLessonsBundle.message("go126.faster.cgo.syscall.close.run", strong("Run"), action(it))
    }

    prepareRuntimeTask { cleanupLessonState() }
  }
}
