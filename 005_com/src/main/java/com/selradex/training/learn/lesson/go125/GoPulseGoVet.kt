/*
 * Builds an interactive IDE lesson on two go vet checks that come with Go 1.25: calling
 * WaitGroup.Add inside a goroutine, and building host:port with fmt.Sprintf. The steps in
 * lessonContent run in order. A runtime step clears old run configurations and rewrites go.mod,
 * and then the sample is loaded. Tasks then warn about an older SDK, explain each check while
 * highlighting its line, and ask the user to open the terminal. The lesson moves on once both vet
 * messages appear, and a last step saves the editor file.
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
import kotlin.text.Charsets
import training.dsl.LessonContext
import training.dsl.LessonSample
import training.dsl.checkToolWindowState
import training.dsl.dropMnemonic
import training.dsl.parseLessonSample
import training.dsl.proceedLink
import training.project.ProjectUtils
import training.ui.LearningUiManager

class GoPulseGoVet : GoLesson("Go.Pulse.Go.Vet", GoLessonsBundle.message("go.new.features.go.vet.title")) {

    override val sampleFilePath: String = "main.go"

    val sample: LessonSample = parseLessonSample("""
    package main

    import (
    	"fmt"
    	"net"
    	"sync"
    )

    func main() {
    	var wg sync.WaitGroup

    	// BAD: WaitGroup.Add inside goroutine
    	for i := 0; i < 3; i++ {
    		go func(n int) {
    			wg.Add(1) // ❌ go vet: call to (*sync.WaitGroup).Add within goroutine
    			defer wg.Done()
    			fmt.Printf("Task %d\n", n)
    		}(i)
    	}
    	wg.Wait()

    	// BAD: Using fmt.Sprintf for host:port
    	host := "example.com"
    	port := 8080
    	addr := fmt.Sprintf("%s:%d", host, port) // ❌ go vet: use net.JoinHostPort instead

      //addr := net.JoinHostPort(host, fmt.Sprintf("%d", port))
      //conn, _ := net.Dial("tcp", addr)
      
    	conn, err := net.Dial("tcp", addr)
    	if err != nil {
    		fmt.Println("Connection failed:", err)
    	} else {
    		conn.Close()
    	}
    }

    """.trimIndent())

    // configuration
    private val goModFile = "go.mod"

    /**
     * Declares module go-vet at language version 1.25, the same minimum the SDK check below asks
     * for.
     */
    private val goModFileContents = """
    module go-vet

    go 1.25
    """.trimIndent()

    private val DEMO_CONFIG_NAME = "main"
    /**
     * Resolves to "main.go", the same name as sampleFilePath.
     */
    private val DEMO_FILE_NAME = "${DEMO_CONFIG_NAME}.go"

    val runItem = "${dropMnemonic(ExecutionBundle.message("default.runner.start.action.text"))} 'go build $DEMO_FILE_NAME'"

    val runItemMainContext = "${dropMnemonic(ExecutionBundle.message("default.runner.start.action.text"))} 'go build learn-go-pr...'"

    override val lessonContent: LessonContext.() -> Unit = {
        prepareRuntimeTask {
            // Removes any existing run configurations named "main" before the sample is set up.
            configurations(DEMO_CONFIG_NAME).forEach {
                runManager().removeConfiguration(it)
            }
            val root = ProjectUtils.getCurrentLearningProjectRoot()
            runWriteAction {
                // If the project root has no go.mod, findChild gives null and nothing is written.
                // The overwrite has to happen inside a write action because it changes a virtual
                // file.
                root.findChild(goModFile)?.setBinaryContent(goModFileContents.toByteArray(Charsets.UTF_8))
            }
            applyVgoSyncDependencyFixForCurrentEditorFile(project)
        }

        prepareSample(sample)

        // Lesson steps
        // Step 1: Intro – Go Vet
        task {
            // The warning and its settings link appear only for SDKs older than 1.25. proceedLink
            // still lets the user continue. With a new enough SDK this task shows no text.
            if (!project.isGoVersion(GoLesson.ComparisonDirection.IS_AT_LEAST, GoSdkVersion.GO_1_25)) {
                text(GoLessonsBundle.message(
                    "go.check.sdk.version",
                    "1.25",
                    LearningUiManager.addCallback { ShowSettingsUtil.getInstance().editConfigurable(project, GoSdkConfigurable(project, true)) }))
                proceedLink()
            }
        }
        task {
            text(GoLessonsBundle.message("go.new.features.go.vet.summary", strong("go vet"),
                code("waitgroup"), code("hostport")))
            proceedLink()
        }

        // Step 2: waitgroup
        select(15, 13, 15, 82)
        task {
            text(GoLessonsBundle.message("go.new.features.go.vet.waitgroup.summary", code("waitgroup"),
                code("wg.Add(1)"), code("Add(1)"), code("Wait()")))
            proceedLink()
        }

        // Step 3: hostport
        select(25, 5, 25, 87)
        task {
            text(GoLessonsBundle.message("go.new.features.go.vet.hostport.summary", code("hostport"),
                code("fmt.Sprintf(\"%s:%d\", host, port)"), code("[::1]"), code("net.JoinHostPort") ))
            proceedLink()
        }

        // Terminal
        task {
            text(GoLessonsBundle.message("go.new.features.go.vet.open.terminal", shortcut(KeymapUtil.getShortcutText("ActivateTerminalToolWindow"))))
            // The task finishes once the Terminal tool window is shown.
            checkToolWindowState("Terminal", true)
        }

        // go vet CMD command exit
        task {
            text(GoLessonsBundle.message("go.new.features.json.2.running.with.env.variable", code("go vet"),
                shortcut(KeymapUtil.getShortcutText("EditorEnter"))))
            // Finishes only when some EditorComponentImpl text holds both vet diagnostics at once,
            // in any order. One message alone does not advance the lesson.
            triggerUI().component { ui: EditorComponentImpl ->
                ui.text.contains("address format \"%s:%d\" does not work with IPv6") && ui.text.contains("WaitGroup.Add called from inside new goroutine")
            }
        }

        // Cleanup
        prepareRuntimeTask {
            // Saves the current editor file when the lesson ends.
            saveCurrentEditorFile(project)
        }
    }
}
