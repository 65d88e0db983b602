/*
 * Builds an IDE lesson that teaches Go 1.25's reflect.TypeAssert using the main.go sample below. A
 * runtime step first clears old run configurations, rewrites go.mod and syncs dependencies. Then
 * the sample is loaded and the project's Go SDK is checked, with a settings link offered below
 * 1.25. Next, tasks move the caret or selection over the old and new box-opening functions, each
 * waiting on a proceed link. The run task finishes when an editor component shows the first box's
 * output, and a final runtime step saves the current editor file.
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
import training.dsl.LessonContext
import training.dsl.LessonSample
import training.dsl.dropMnemonic
import training.dsl.parseLessonSample
import training.dsl.proceedLink
import training.project.ProjectUtils
import training.ui.LearningUiManager

/**
 * Passes the lesson id and the bundle key of its localized title to GoLesson.
 */
class GoPulseTypeAssert : GoLesson("Go.Pulse.TypeAssert", GoLessonsBundle.message("go.new.features.typeassert.title")) {
  override val sampleFilePath: String = "main.go"

  // The Go code is indented with tabs; caret and selection positions below refer to its lines
  val sample: LessonSample = parseLessonSample("""
    package main

    import (
    	"fmt"
    	"reflect"
    	"time"
    )

    type MysteryBox struct {
    	content interface{}
    }

    type Person struct {
    	Name string
    	Age  int
    }

    func main() {
    	boxes := []MysteryBox{
    		{content: "Hello, World!"},
    		{content: 42},
    		{content: Person{Name: "Alice", Age: 30}},
    		{content: 3.14159},
    	}

    	fmt.Println("Opening mystery boxes the OLD way (before Go 1.25):")
    	openBoxesOldWay(boxes)

    	fmt.Println("\nOpening mystery boxes the NEW way (Go 1.25+):")
    	openBoxesNewWay(boxes)

    	fmt.Println("\nPerformance Comparison:")
    	demonstratePerformance()
    }

    // The OLD way - using Interface() then type assertion
    func openBoxesOldWay(boxes []MysteryBox) {
    	for i, box := range boxes {
    		v := reflect.ValueOf(box.content)

    		// Old way: First convert to interface{}, then do type assertion
    		// This creates an unnecessary copy in memory!
    		switch content := v.Interface().(type) {
    		case string:
    			fmt.Printf("  Box %d: Found a message: %q\n", i+1, content)
    		case int:
    			fmt.Printf("  Box %d: Found a number: %d\n", i+1, content)
    		case Person:
    			fmt.Printf("  Box %d: Found a person: %s (age %d)\n", i+1, content.Name, content.Age)
    		case float64:
    			fmt.Printf("  Box %d: Found a decimal: %.2f\n", i+1, content)
    		}
    	}
    }

    // The NEW way - using TypeAssert directly
    func openBoxesNewWay(boxes []MysteryBox) {
    	for i, box := range boxes {
    		v := reflect.ValueOf(box.content)

    		if str, ok := reflect.TypeAssert[string](v); ok {
    			fmt.Printf("  Box %d: Found a message: %q\n", i+1, str)
    		} else if num, ok := reflect.TypeAssert[int](v); ok {
    			fmt.Printf("  Box %d: Found a number: %d\n", i+1, num)
    		} else if person, ok := reflect.TypeAssert[Person](v); ok {
    			fmt.Printf("  Box %d: Found a person: %s (age %d)\n", i+1, person.Name, person.Age)
    		} else if decimal, ok := reflect.TypeAssert[float64](v); ok {
    			fmt.Printf("  Box %d: Found a decimal: %.2f\n", i+1, decimal)
    		}
    	}
    }

    // Demonstrate the performance benefit
    func demonstratePerformance() {
    	// Create a large slice of values to process
    	const iterations = 1000000
    	testValue := Person{Name: "Test", Age: 25}

    	start := time.Now()
    	for i := 0; i < iterations; i++ {
    		v := reflect.ValueOf(testValue)
    		_ = v.Interface().(Person)
    	}
    	oldDuration := time.Since(start)

    	start = time.Now()
    	for i := 0; i < iterations; i++ {
    		v := reflect.ValueOf(testValue)
    		_, _ = reflect.TypeAssert[Person](v)
    	}
    	newDuration := time.Since(start)

    	fmt.Printf("  🐌 Old way took: %v\n", oldDuration)
    	fmt.Printf("  🚀 New way took: %v\n", newDuration)
    	fmt.Printf("  📊 Processing %d items\n", iterations)
    }

  """.trimIndent())

  private val goModFile = "go.mod"
  /**
   * The go 1.25 directive matches the SDK level checked later, so the sample's reflect.TypeAssert
   * calls build under this module.
   */
  private val goModFileContents = """
    module typeassert-funciton

    go 1.25""".trimIndent()

  private val DEMO_CONFIG_NAME = "main"

  /**
   * Derived from the config name, so "main" gives "main.go", the same file as sampleFilePath.
   */
  private val DEMO_FILE_NAME = "$DEMO_CONFIG_NAME.go"

  /**
   * Joins the localized start-action text, with its mnemonic marker dropped, to " 'go build
   * main.go'" so the lesson text names the run item as the user sees it.
   */
  val runItem: String = dropMnemonic(ExecutionBundle.message("default.runner.start.action.text")) + " 'go build $DEMO_FILE_NAME'"

  val runItemMainContext: String = dropMnemonic(ExecutionBundle.message("default.runner.start.action.text")) + " 'go build main.go'"

  override val lessonContent: LessonContext.() -> Unit = {
    prepareRuntimeTask {
      // Removes every existing run configuration named "main" so the run step starts from none
      // left by an earlier pass.
      for (settings in this.configurations(DEMO_CONFIG_NAME)) {
        runManager().removeConfiguration(settings)
      }
      val root = ProjectUtils.getCurrentLearningProjectRoot()
      runWriteAction {
        // reset go.mod to the lesson's contents
        val newGoModFile = root.findChild(goModFile)
        // The file write runs inside runWriteAction as the IDE requires for file changes; if the
        // project root has no go.mod, findChild yields null and nothing is written.
        newGoModFile?.setBinaryContent(goModFileContents.toByteArray())
      }
      // Runs after the go.mod rewrite so the dependency sync sees the lesson's module contents.
      applyVgoSyncDependencyFixForCurrentEditorFile(project)
    }

    prepareSample(sample)

    task {
      // The check runs when the task is built; at 1.25 or newer the task adds no text or link.
      val isMatchingVersion = project.isGoVersion(ComparisonDirection.IS_AT_LEAST, GoSdkVersion.GO_1_25)
      if (!isMatchingVersion) {
        val configureSdkLink = LearningUiManager.addCallback {
          // The callback opens the Go SDK settings page for this project, letting the user switch
          // SDK before going on.
          ShowSettingsUtil.getInstance().editConfigurable(project, GoSdkConfigurable(project, true))
        }
        text(GoLessonsBundle.message("go.check.sdk.version", "1.25", configureSdkLink))
        proceedLink()
      }
    }

    caret(36,1)
    task {
      text(GoLessonsBundle.message("go.new.features.typeassert.intro",
                                   code("reflect"),
                                   code("TypeAssert"),
                                   code("reflect.Value"),
                                   code("Interface()")))
      proceedLink()
    }

    select(36,1, 54,2)
    task {
      text(GoLessonsBundle.message("go.new.features.typeassert.old.way",
                                   code("openBoxesOldWay"),
                                   code("v.Interface().(type)")))
      proceedLink()
    }

    caret(56,1)
    select(56,1, 71,2)
    task {
      text(GoLessonsBundle.message("go.new.features.typeassert.new.way",
                                   code("openBoxesNewWay"),
                                   code("v.Interface().(type)")))
      proceedLink()
    }

    task {
      text(GoLessonsBundle.message("go.new.features.typeassert.run", code(runItem)))
      // Both loops print this line: box 1 holds "Hello, World!", i+1 is 1, and %q adds the escaped
      // quotes, so the check matches after either loop runs.
      triggerUI().component { ui: EditorComponentImpl ->
        val text = ui.text
        text.contains("Box 1: Found a message: \"Hello, World!\"")
      }
    }

    prepareRuntimeTask {
      // Runs after the run task completes, saving any edits to main.go.
      saveCurrentEditorFile(project)
    }
  }
}
