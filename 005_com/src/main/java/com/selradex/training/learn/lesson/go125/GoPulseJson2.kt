/*
 * Defines an interactive lesson that opens a Go sample comparing encoding/json with the
 * experimental json/v2 package and guides the learner through running it with GOEXPERIMENT=jsonv2.
 * A runtime preparation step first removes run configurations named main, rewrites go.mod to
 * declare go 1.25 and syncs dependencies, and only then is the sample loaded into the editor. The
 * tasks run in order: an SDK version check, a summary, opening the Terminal, running the command
 * until a known output line appears, and a closing note. A final runtime step saves the edited
 * file.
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

class GoPulseJson2 : GoLesson("Go.Pulse.Json.2", GoLessonsBundle.message("go.new.features.json.2.title")) {
  override val sampleFilePath: String = "main.go"
  override val lessonContent: LessonContext.() -> Unit = {
    prepareRuntimeTask {
      // Removes every run configuration named "main", so the lesson starts without an existing
      // configuration of that name.
      for (configurationSettings in configurations(DEMO_CONFIG_NAME)) {
        runManager().removeConfiguration(configurationSettings)
      }
      val root = ProjectUtils.getCurrentLearningProjectRoot()
      // setBinaryContent changes a virtual file, which the platform only allows inside a write
      // action. If go.mod is absent from the project root, the safe call skips the write without
      // an error.
      runWriteAction {
        root.findChild(goModFile)?.setBinaryContent(goModFileContents.toByteArray())
      }
      // Runs after go.mod has been rewritten, so the dependency fix works on the file that
      // declares go 1.25.
      applyVgoSyncDependencyFixForCurrentEditorFile(project)
    }
    prepareSample(sample)
    task {
      // The warning and its link appear only when the project SDK is older than Go 1.25. The
      // callback opens the Go SDK settings so the learner can switch the SDK before continuing.
      if (!project.isGoVersion(ComparisonDirection.IS_AT_LEAST, GoSdkVersion.GO_1_25)) {
        text(GoLessonsBundle.message("go.check.sdk.version", "1.25", LearningUiManager.addCallback {
          ShowSettingsUtil.getInstance().editConfigurable(project, GoSdkConfigurable(project, true))
        }))
        proceedLink()
      }
    }
    task {
      text(GoLessonsBundle.message("go.new.features.json.2.summary", code("json/v2")))
      proceedLink()
    }
    task {
      text(GoLessonsBundle.message("go.new.features.json.2.run.experiment",
                                   code("jsonv2"),
                                   code("GOEXPERIMENT=jsonv2"),
                                   shortcut(KeymapUtil.getShortcutText("ActivateTerminalToolWindow"))))
      // The task completes once the Terminal tool window is open, so the next step can assume a
      // terminal is available.
      checkToolWindowState("Terminal", true)
    }
    task {
      text(GoLessonsBundle.message("go.new.features.json.2.running.with.env.variable",
                                   code("GOEXPERIMENT=jsonv2 go run main.go"),
                                   shortcut(KeymapUtil.getShortcutText("EditorEnter"))))
      // Completes when the text of any editor component contains the exact line printed by step 3
      // of the sample. Internal is empty because its tag is "-", and the input JSON has no
      // metadata, so Metadata prints as map[]. The timestamp "2024-01-15T10:30:00Z" is printed in
      // Go's default time format. If the sample's JSON or print format changes, this string must
      // change with it, or the task never completes.
      triggerUI().component { ui: EditorComponentImpl ->
        ui.text.contains("Unmarshaled: {ID:prod-456 Name:Another Widget Price:19.99 InStock:true Tags:[new sale] CreatedAt:2024-01-15 10:30:00 +0000 UTC Internal: Metadata:map[]}")
      }
    }
    task {
      text(GoLessonsBundle.message("go.new.features.json.2.study.the.output"))
      proceedLink()
    }
    prepareRuntimeTask {
      // Saves the sample at the end, so the learner's edits and the go.mod changes stay on disk.
      saveCurrentEditorFile(project)
    }
  }

  /**
   * trimIndent removes the shared leading indentation, so the Go source keeps only its own tabs.
   * Step 3 produces the line that the terminal task waits for. Step 5 builds 10000 items, so the
   * timing comparison decodes a large array.
   */
  val sample: LessonSample = parseLessonSample("""
    package main

    import (
    	"encoding/json"
    	jsonv2 "encoding/json/v2"
    	"fmt"
    	"log"
    	"time"
    )

    // Product with various field types and tags
    type Product struct {
    	ID        string         `json:"id"`
    	Name      string         `json:"name"`
    	Price     float64        `json:"price"`
    	InStock   bool           `json:"in_stock"`
    	Tags      []string       `json:"tags,omitempty"`
    	CreatedAt time.Time      `json:"created_at"`
    	Internal  string         `json:"-"` // Always omitted
    	Metadata  map[string]any `json:"metadata,omitempty"`
    }

    func main() {
    	// Build with: GOEXPERIMENT=jsonv2 go run main.go
    	fmt.Println("=== JSON v2 Experimental Features ===\n")

    	// Sample data
    	product := Product{
    		ID:        "prod-123",
    		Name:      "Super Widget",
    		Price:     29.99,
    		InStock:   true,
    		Tags:      []string{"gadget", "popular"},
    		CreatedAt: time.Now(),
    		Internal:  "secret-data",
    		Metadata: map[string]any{
    			"color":  "blue",
    			"weight": 150,
    		},
    	}

    	// 1. Using json/v2 package directly
    	fmt.Println("1. JSON v2 marshaling:")
    	v2Data, err := jsonv2.Marshal(product)
    	if err != nil {
    		log.Fatal(err)
    	}
    	fmt.Printf("%s\n\n", v2Data)

    	// 2. Standard json package (uses v2 implementation when GOEXPERIMENT=jsonv2)
    	fmt.Println("2. Standard json package (powered by v2 internally):")
    	standardData, err := json.Marshal(product)
    	if err != nil {
    		log.Fatal(err)
    	}
    	fmt.Printf("%s\n\n", standardData)

    	// 3. Unmarshal with v2
    	fmt.Println("3. Unmarshaling with v2:")
    	jsonData := `{
    		"id": "prod-456",
    		"name": "Another Widget",
    		"price": 19.99,
    		"in_stock": true,
    		"tags": ["new", "sale"],
    		"created_at": "2024-01-15T10:30:00Z"
    	}`

    	var newProduct Product
    	err = jsonv2.Unmarshal([]byte(jsonData), &newProduct)
    	if err != nil {
    		log.Fatal(err)
    	}
    	fmt.Printf("Unmarshaled: %+v\n\n", newProduct)

    	// 4. Error message comparison
    	fmt.Println("4. Error handling comparison:")

    	// Invalid JSON - price as string instead of number
    	badJSON := `{"name": "Bad JSON", "price": "not-a-number"}`

    	var p1, p2 Product
    	err1 := json.Unmarshal([]byte(badJSON), &p1)
    	err2 := jsonv2.Unmarshal([]byte(badJSON), &p2)

    	fmt.Printf("Standard json error: %v\n", err1)
    	fmt.Printf("json/v2 error: %v\n\n", err2)

    	// 5. Performance demonstration
    	fmt.Println("5. Performance benefits (decoding is faster):")

    	// Create a large JSON array
    	type Item struct {
    		ID    int    `json:"id"`
    		Name  string `json:"name"`
    		Value int    `json:"value"`
    	}

    	items := make([]Item, 10000)
    	for i := range items {
    		items[i] = Item{
    			ID:    i,
    			Name:  fmt.Sprintf("item-%d", i),
    			Value: i * 100,
    		}
    	}

    	// Marshal once
    	largeJSON, _ := jsonv2.Marshal(items)
    	fmt.Printf("JSON size: %d bytes\n", len(largeJSON))

    	// Time standard json
    	start := time.Now()
    	var decoded1 []Item
    	json.Unmarshal(largeJSON, &decoded1)
    	standardTime := time.Since(start)

    	// Time v2
    	start = time.Now()
    	var decoded2 []Item
    	jsonv2.Unmarshal(largeJSON, &decoded2)
    	v2Time := time.Since(start)

    	fmt.Printf("Standard json decoded in: %v\n", standardTime)
    	fmt.Printf("json/v2 decoded in: %v\n", v2Time)
    	fmt.Printf("v2 is %.2fx faster\n\n", float64(standardTime)/float64(v2Time))

    	// 6. Demonstrating consistent behavior
    	fmt.Println("6. Consistent handling:")

    	dupJSON := `{"name": "first", "name": "second", "name": "third"}`

    	var dup1, dup2 map[string]string
    	json.Unmarshal([]byte(dupJSON), &dup1)
    	jsonv2.Unmarshal([]byte(dupJSON), &dup2)

    	fmt.Printf("Standard json result: %v (silently uses last value)\n", dup1)
    	fmt.Printf("json/v2 result: %v (consistent behavior)\n\n", dup2)
    }

    """.trimIndent())

  /**
   * Resolved against the learning project's root in the first runtime step.
   */
  private val goModFile: String = "go.mod"
  /**
   * The go 1.25 directive sets the language version that the json/v2 experiment and the SDK check
   * in the lesson rely on.
   */
  private val goModFileContents: String = """module experimetal-json2

go 1.25"""

  private val DEMO_CONFIG_NAME: String = "main"
  /**
   * Evaluates to "main.go", which is the same file as sampleFilePath.
   */
  private val DEMO_FILE_NAME: String = "$DEMO_CONFIG_NAME.go"
  /**
   * Strips the mnemonic marker from the platform's localized start-action text and appends the
   * quoted run target 'go build main.go'.
   */
  val runItem: String = "${dropMnemonic(ExecutionBundle.message("default.runner.start.action.text"))} 'go build $DEMO_FILE_NAME'"
  /**
   * Uses the same start-action prefix as runItem, followed by a quoted, shortened label ending in
   * an ellipsis.
   */
  val runItemMainContext: String = "${dropMnemonic(ExecutionBundle.message("default.runner.start.action.text"))} 'go build learn-go-pr...'"
}
