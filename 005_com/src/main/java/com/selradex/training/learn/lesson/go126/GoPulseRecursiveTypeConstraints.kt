/*
 * Builds an interactive lesson on Go 1.26 recursive type constraints by contrasting a
 * comparator-based MinWithComparator with a Min constrained by Ordered[T Ordered[T]]. It prepares
 * the project, opens the sample and warns if the SDK is below 1.26. It then shows explanations,
 * waits for the new approach's run output, and ends on the Run tool window action.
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
import training.dsl.dropMnemonic
import training.dsl.parseLessonSample
import training.dsl.proceedLink
import training.ui.LearningUiManager

class GoPulseRecursiveTypeConstraints : GoLesson(
  id = "Go.Pulse.Recursive.Type.Constraints",
  name = GoLessonsBundle.message("go126.recursive.type.constraints.title")
) {
  override val sampleFilePath: String = "main.go"
  val sample = parseLessonSample("""
    package main
    
    import "fmt"
    
    // -----------------------------
    // Domain type
    // -----------------------------
    
    type Version int
    
    func (v Version) Less(o Version) bool {
    	return v < o
    }
    
    // -----------------------------
    // BEFORE Go 1.26
    // Comparator-based approach
    // -----------------------------
    
    func MinWithComparator[T any](a, b T, less func(T, T) bool) T {
    	if less(a, b) {
    		return a
    	}
    	return b
    }
    
    // -----------------------------
    // Go 1.26
    // Recursive constraint approach
    // -----------------------------
    
    
    type Ordered[T Ordered[T]] interface {
    	Less(T) bool
    }
    
    func Min[T Ordered[T]](a, b T) T {
    	if a.Less(b) {
    		return a
    	}
    	return b
    }
    
    
    // -----------------------------
    // Demo
    // -----------------------------
    
    func main() {
    	v1 := Version(1)
    	v2 := Version(2)
    
    	// Old approach: must pass comparator every time
    	min1 := MinWithComparator(v1, v2, func(a, b Version) bool {
    		return a.Less(b)
    	})
    
    	fmt.Println("min (old approach):", min1)
    
    	// New Go 1.26 approach: no comparator needed
    	min2 := Min(v1, v2)
    	fmt.Println("min (new approach):", min2)
    
    }
    
  """.trimIndent())

  private val goModFile = "go.mod"
  /**
   * The go directive sets the module's language version to 1.26. The module name is the one whose
   * prefix appears, truncated, in runItemMainContext.
   */
  private val goModFileContents = "module recursive-type-constraints\n\ngo 1.26"
  private val DEMO_CONFIG_NAME = "main"
  private val DEMO_FILE_NAME = "$DEMO_CONFIG_NAME.go"
  /**
   * The action text with its mnemonic marker removed, followed by " 'go build main.go'", because
   * DEMO_FILE_NAME is DEMO_CONFIG_NAME "main" plus ".go".
   */
  val runItem: String = ExecutionBundle.message("default.runner.start.action.text").dropMnemonic() +
                        " 'go build " + DEMO_FILE_NAME + "'"
  val runItemMainContext: String = ExecutionBundle.message("default.runner.start.action.text").dropMnemonic() +
                                   " 'go build recursive-t...'"


  override val lessonContent: LessonContext.() -> Unit = {
    prepareRuntimeTask {
      // Runs before the sample opens. It deletes run configurations named "main", writes go.mod
      // and closes Run tool window tabs, so old console output cannot satisfy the later output
      // check early.
      removeRunConfigurations(DEMO_CONFIG_NAME)
      writeFileInProjectRoot(goModFile, goModFileContents)
      unpinAndCloseRunToolWindowTabs()
    }
    prepareSample(sample)
    task {
      // Only when the SDK is older than 1.26 does this task show a warning with a link to the Go
      // SDK settings, plus a proceed link to continue anyway. Otherwise it adds nothing.
      if (!project.isGoVersion(ComparisonDirection.IS_AT_LEAST, GoSdkVersion.GO_1_26)) {
        text(GoLessonsBundle.message("go.check.sdk.version", "1.26", LearningUiManager.addCallback {
          ShowSettingsUtil.getInstance().editConfigurable(project, GoSdkConfigurable(project, true))
        }))
        proceedLink()
      }
    }
    caret(33, 5)
    task {
      text(GoLessonsBundle.message("go126.recursive.type.constraints.intro", code("Ordered"), code("Less")))
      proceedLink()
    }
    task {
      text(GoLessonsBundle.message("go126.recursive.type.constraints.use.case", code("Ordered"), code("Tree")))
      proceedLink()
    }
    task {
      // In the sample, Version(1).Less(Version(2)) is true, so Min returns v1 and the console
      // prints "min (new approach): 1", the exact text the trigger below waits for.
      text(GoLessonsBundle.message("go126.new.function.rerun", code(runItem), code(runItemMainContext)))
      // Completes once the run console shows the output of the new approach
      triggerUI().component { ui: EditorComponentImpl ->
        ui.text.contains("min (new approach): 1")
      }
    }
    actionTask("ActivateRunToolWindow") {
      // Completes when ActivateRunToolWindow runs, and action(it) renders that action in the text.
      GoLessonsBundle.message("go.close.tool.window", action(it), strong("Run"))
    }
    prepareRuntimeTask {
      cleanupLessonState()
    }
  }
}
