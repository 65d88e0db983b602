/*
 * Defines a learning lesson that has the user build a Go sample and read its embedded build info
 * as JSON with go version -m -json. At runtime it first removes run configurations for the demo
 * file, rewrites go.mod to require Go 1.25 and applies a dependency sync fix, and only then opens
 * the sample. Tasks then run in order: an SDK version check, an intro, opening Terminal, building
 * and printing the version. Each task waits for its UI condition before the next starts, and the
 * file is saved at the end.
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
import training.dsl.checkToolWindowState
import training.dsl.dropMnemonic
import training.dsl.parseLessonSample
import training.dsl.proceedLink
import training.project.ProjectUtils
import training.ui.LearningUiManager

class GoPulseGoVersionMJson : GoLesson("Go.Pulse.Go.Version.M.Json",
                                 GoLessonsBundle.message("go.new.features.flight.version.json.m.title")) {
    override val sampleFilePath = "main.go"

    /**
     * Sample program that prints its own build info and serves JSON; it gives the lesson something
     * to build.
     */
    val sample = parseLessonSample("""
        // main.go
        package main

        import (
        	"encoding/json"
        	"fmt"
        	"net/http"
        	"os"
        	"runtime/debug"
        	"time"
        )

        func main() {
        	// Print our own build info
        	info, ok := debug.ReadBuildInfo()
        	if ok {
        		fmt.Printf("Running %s built with %s\n", info.Path, info.GoVersion)
        	}

        	http.HandleFunc("/", func(w http.ResponseWriter, r *http.Request) {
        		response := map[string]interface{}{
        			"message":   "Hello from Go 1.25!",
        			"timestamp": time.Now().Format(time.RFC3339),
        			"method":    r.Method,
        			"path":      r.URL.Path,
        		}

        		w.Header().Set("Content-Type", "application/json")
        		json.NewEncoder(w).Encode(response)
        	})

        	port := os.Getenv("PORT")
        	if port == "" {
        		port = "8080"
        	}

        	fmt.Printf("Server starting on port %s\n", port)
        	if err := http.ListenAndServe(":"+port, nil); err != nil {
        		fmt.Printf("Server failed to start: %v\n", err)
        	}
        }

        """.trimIndent())

    private val goModFile = "go.mod"

    /**
     * Declaring go 1.25 here matches the SDK minimum checked in the first task.
     */
    private val goModFileContents = """
        module example.com/myapp

        go 1.25
        """.trimIndent()

    private val DEMO_CONFIG_NAME = "main"
    /**
     * Expands to "main.go", the file name used in both terminal commands below.
     */
    private val DEMO_FILE_NAME = "$DEMO_CONFIG_NAME.go"

    val runItem = dropMnemonic(ExecutionBundle.message("default.runner.start.action.text")) + " 'go build $DEMO_FILE_NAME'"
    val runItemMainContext = dropMnemonic(ExecutionBundle.message("default.runner.start.action.text")) + " 'go build learn-go-pr...'"

    override val lessonContent: LessonContext.() -> Unit = {
        // Reset run configurations and go.mod
        prepareRuntimeTask {
            // Remove leftover run configurations of the demo file
            configurations(DEMO_CONFIG_NAME).forEach { runManager().removeConfiguration(it) }

            val root = ProjectUtils.getCurrentLearningProjectRoot()
            // The write action is required for changing VFS content; if the root has no go.mod,
            // the ?. skips the write and no file is created.
            runWriteAction {
                root.findChild(goModFile)?.setBinaryContent(goModFileContents.toByteArray())
            }

            applyVgoSyncDependencyFixForCurrentEditorFile(project)
        }
        prepareSample(sample)

        task {
            // The warning text and the proceed link appear only when the project SDK is older than
            // 1.25; the link opens the Go SDK settings.
            if (!project.isGoVersion(GoLesson.ComparisonDirection.IS_AT_LEAST, GoSdkVersion.GO_1_25)) {
                text(GoLessonsBundle.message("go.check.sdk.version", "1.25",
                                             LearningUiManager.addCallback { ShowSettingsUtil.getInstance().editConfigurable(project, GoSdkConfigurable(project, true)) }))
                proceedLink()
            }
        }

        task {
            text(GoLessonsBundle.message("go.new.features.flight.version.json.m.intro"))
            proceedLink()
        }

        task {
            text(GoLessonsBundle.message("go.new.features.go.vet.open.terminal", shortcut(KeymapUtil.getShortcutText("ActivateTerminalToolWindow"))))
            // Passes only once the Terminal tool window is visible.
            checkToolWindowState("Terminal", shouldBeShown = true)
        }

        task {
            text(GoLessonsBundle.message("go.new.features.flight.version.json.m.build", code("go build -o myapp $DEMO_FILE_NAME")))
            // Any EditorComponentImpl whose text holds the exact command, including the -o myapp
            // flag, satisfies this check.
            triggerUI().component { ui: EditorComponentImpl -> ui.text.contains("go build -o myapp $DEMO_FILE_NAME") }
        }

        task {
            text(GoLessonsBundle.message("go.new.features.flight.version.json.m.print", code("go version -m -json myapp")))
            // "GoVersion": is a key in the JSON that go version -m -json prints, so its appearance
            // shows the command ran on a built binary.
            triggerUI().component { ui: EditorComponentImpl -> ui.text.contains("\"GoVersion\":") }
        }

        // Save lesson file with new code
        prepareRuntimeTask {
            // Runs after the last task, so the sample's current editor contents are written to
            // disk.
            saveCurrentEditorFile(project)
        }
    }
}
