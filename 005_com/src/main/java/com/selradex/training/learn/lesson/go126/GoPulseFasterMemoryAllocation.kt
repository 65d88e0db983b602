/*
 * Runs an interactive IDE lesson that compares Go benchmark results for small `make` allocations
 * under Go 1.25 and Go 1.26, using the benchmark file held in `sample`. Its tasks run in order:
 * clear earlier lesson state, require Go 1.25 or older, highlight the run gutter and wait for
 * benchmark output, ask to pin the result tab, require Go 1.26 or newer, run again and switch Run
 * tabs, then close the Run tool window and clean up. `highlightRunGutters` supplies the gutter
 * highlight used by both runs.
 */
package com.selradex.training.learn.lesson.go126

import com.selradex.configuration.GoSdkConfigurable
import com.selradex.sdk.GoSdkVersion
import com.selradex.training.GoLessonsBundle
import com.selradex.training.learn.lesson.GoLesson
import com.intellij.openapi.editor.ex.EditorGutterComponentEx
import com.intellij.openapi.editor.impl.EditorComponentImpl
import com.intellij.openapi.options.ShowSettingsUtil
import com.intellij.openapi.wm.ToolWindowManager
import com.intellij.ui.UIBundle
import java.awt.Rectangle
import training.dsl.LessonContext
import training.dsl.LessonSample
import training.dsl.TaskContext
import training.dsl.parseLessonSample
import training.dsl.proceedLink
import training.learn.LessonsBundle
import training.ui.LearningUiManager

/**
 * The ID string identifies the lesson, and the title comes from `GoLessonsBundle`.
 */
class GoPulseFasterMemoryAllocation
  : GoLesson("Go.Pulse.Faster.Memory.Allocation", GoLessonsBundle.message("go126.faster.memory.allocation.title")) {

  override val sampleFilePath: String = "main_test.go"
  // Each benchmark calls `alloc` with one fixed size, so the two runs give matching rows to
  // compare.
  val sample: LessonSample = parseLessonSample("""
    package gartazo
    
    import "testing"
    
    // alloc allocates a byte slice of a fixed size.
    func alloc(size int) []byte {
    	return make([]byte, size)
    }
    
    func BenchmarkAlloc1(b *testing.B) {
    	for b.Loop() {
    		_ = alloc(1)
    	}
    }
    
    func BenchmarkAlloc8(b *testing.B) {
    	for b.Loop() {
    		_ = alloc(8)
    	}
    }
    
    func BenchmarkAlloc64(b *testing.B) {
    	for b.Loop() {
    		_ = alloc(64)
    	}
    }
    
    func BenchmarkAlloc128(b *testing.B) {
    	for b.Loop() {
    		_ = alloc(128)
    	}
    }
    
    func BenchmarkAlloc512(b *testing.B) {
    	for b.Loop() {
    		_ = alloc(512)
    	}
    }
    
  """.trimIndent())

  // Only the first runtime task uses this name, passing it to `removeRunConfigurations`.
  private val DEMO_CONFIG_NAME = "BenchmarkAlloc1 in faster-memory-allocation"
  val runItem: String = "Run 'gobench main_test.go...'"

  override val lessonContent: LessonContext.() -> Unit = {
    prepareRuntimeTask {
      removeRunConfigurations(DEMO_CONFIG_NAME)
      deleteFileFromProject("main.go")
      deleteFileFromProject("go.mod")
      unpinAndCloseRunToolWindowTabs()
    }

    prepareSample(sample)

    task {
      text(GoLessonsBundle.message("go126.recursive.type.constraints.note",
                                   LearningUiManager.addCallback { ShowSettingsUtil.getInstance().editConfigurable(project, GoSdkConfigurable(project, true)) },
                                   GoSdkVersion.GO_1_25))
      // Completes only while the project SDK is Go 1.25 or older, so the first run happens on the
      // older runtime.
      stateCheck { project.isGoVersion(ComparisonDirection.LESS_OR_EQUAL, GoSdkVersion.GO_1_25) }
    }

    task {
      // Index 0 is the first visual line of the sample.
      highlightRunGutters(0)
    }

    task {
      text(GoLessonsBundle.message("go126.faster.memory.allocation.benchmark.125",
                                   code("make"),
                                   strong("Run"),
                                   code("gobench")))
      // Completes once any editor component shows both a benchmark name and an `ns/op` figure,
      // meaning results have been printed.
      triggerUI().component { ui: EditorComponentImpl ->
        ui.text.contains("BenchmarkAlloc") && ui.text.contains("ns/op")
      }
    }

    val pinTabText = UIBundle.message("tabbed.pane.pin.tab.action.name")

    task("PinToolwindowTab") { taskId ->
      trigger(taskId)
      restoreByUi()
      text(GoLessonsBundle.message("go126.faster.cgo.syscall.pin") + " " + LessonsBundle.message("declaration.and.usages.select.pin.item", strong(pinTabText)))
      test {
        ideFrame {
          val ui = previous.ui
          // Test mode only: it clicks the component found by the previous task and assumes that
          // one exists.
          jComponent(ui!!).click()
        }
      }
    }

    task {
      text(GoLessonsBundle.message("go126.faster.cgo.syscall.results",
                                   LearningUiManager.addCallback { ShowSettingsUtil.getInstance().editConfigurable(project, GoSdkConfigurable(project, true)) }))
      // Blocks until the SDK is switched to Go 1.26 or newer; the linked callback opens the Go SDK
      // settings.
      stateCheck { project.isGoVersion(ComparisonDirection.GREATER_OR_EQUAL, GoSdkVersion.GO_1_26) }
    }
    
    task { 
      text(GoLessonsBundle.message("go126.faster.memory.allocation.intro"))
      proceedLink()
    }

    task {
      highlightRunGutters(0)
    }

    task {
      text(GoLessonsBundle.message("go126.faster.memory.allocation.benchmark.126",
                                   code("make"),
                                   strong("Run"),
                                   code("gobench")))
      triggerUI().component { ui: EditorComponentImpl ->
        ui.text.contains("BenchmarkAlloc") && ui.text.contains("ns/op")
      }
      
      stateCheck {
        // Reads the sample editor's own text, which already contains the benchmark names.
        val runTools = editor.document.text.contains("BenchmarkAlloc")
        // Passes once the second tab of the Run tool window is selected
        runTools && ToolWindowManager.getInstance(project).getToolWindow("Run")?.contentManager?.let { contentManager ->
          val selectedContent = contentManager.selectedContent ?: return@stateCheck false
          selectedContent.component.requestFocusInWindow()
          val selectedIndex = contentManager.getIndexOfContent(selectedContent)
          val accessibleIndex = selectedContent.component.accessibleContext?.accessibleIndexInParent
          // The check passes when the selected content sits at index 1, the second tab, or when
          // its accessible index is 2. A `null` tool window or content manager makes the whole
          // expression fail the `== true` test.
          selectedIndex == 1 || accessibleIndex == 2
        } == true
      }
    }

    task {
      // Waits until benchmark output from the Go 1.26 run is visible.
      triggerUI().component { ui: EditorComponentImpl ->
        ui.text.contains("BenchmarkAlloc") && ui.text.contains("ns/op")
      }
    }

    actionTask("ActivateRunToolWindow") { actionId -> 
      GoLessonsBundle.message("go126.faster.cgo.syscall.close.run", strong("Run"), action(actionId))
    }

    prepareRuntimeTask {
      cleanupLessonState()
    }
  }

  // Highlights one line-high strip of the gutter where run icons sit. The border and pulsation
  // flags are copied into the highlight options.
  private fun TaskContext.highlightRunGutters(startLineIndex: Int, highlightInside: Boolean = false, usePulsation: Boolean = false) {
    triggerAndBorderHighlight {
      this.highlightInside = highlightInside
      this.usePulsation = usePulsation
    }.componentPart { ui: EditorGutterComponentEx ->
      if (ui.editor == editor) {
        val selectLine = editor.visualLineToY(startLineIndex)
        // The strip starts at x 18 and narrows by 38 pixels. For example, a gutter 60 pixels wide
        // gives a strip 22 pixels wide, placed at the top of the given visual line.
        Rectangle(18, selectLine, ui.width - 38, editor.lineHeight * 1)
      }
      else {
        null
      }
    }
  }
}
