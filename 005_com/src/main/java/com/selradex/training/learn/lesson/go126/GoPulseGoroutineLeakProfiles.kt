/*
 * Builds a guided IDE lesson on the Go 1.26 goroutine leak profile experiment. It writes a go.mod
 * pinned to go 1.26 and a sample main.go that starts a pprof server and leaks ten blocked
 * goroutines. It then walks the user through tasks in a fixed order: SDK check, intro, opening the
 * terminal, returning to the editor, running with GOEXPERIMENT set, visiting the pprof page and
 * stopping the program. The Windows flag shapes both the sample's run-command comment and the
 * terminal text the run check expects, so the two must change together.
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
import java.awt.event.WindowEvent
import java.awt.event.WindowFocusListener
import javax.swing.SwingUtilities
import training.dsl.LessonContext
import training.dsl.LessonSample
import training.dsl.checkToolWindowState
import training.dsl.dropMnemonic
import training.dsl.parseLessonSample
import training.dsl.proceedLink
import training.ui.LearningUiManager

class GoPulseGoroutineLeakProfiles : GoLesson(id = "Go.Pulse.Goroutine.Leak.Profiles",
                                              name = GoLessonsBundle.message("go126.goroutine.leak.profiles.title")) {
  override val sampleFilePath: String = "main.go"
  
  /**
   * Must stay declared above sample, because Kotlin initializes properties in order and
   * getGoExperimentComment reads this flag while sample is being built.
   */
  private val isWindows = System.getProperty("os.name").contains("Windows", ignoreCase = true)
  
  val sample: LessonSample = parseLessonSample("""package main

import (
	"fmt"
	"net/http"
	_ "net/http/pprof"
	"runtime"
	"time"
)

${getGoExperimentComment()}
func main() {
	// Start pprof HTTP server
	go func() {
		http.ListenAndServe("localhost:6060", nil)
	}()
	fmt.Println("http://localhost:6060/debug/pprof/")

	// Create 10 goroutine leaks
	for i := 0; i < 10; i++ {
		ch := make(chan int)
		go func(id int) {
			fmt.Printf("Goroutine %d started\n", id)
			<-ch // This goroutine will block forever, causing a leak
		}(i)
	}

	// Wait longer to ensure leak detection
	time.Sleep(5 * time.Second)
	fmt.Println("Number of Goroutines:", runtime.NumGoroutine())

	// Wait even longer to trigger leak profiler
	fmt.Println("Waiting for leak detection...")
	time.Sleep(10 * time.Second)
	fmt.Println("Check the link, leaks should be detected")

	// Keep server running so you can check pprof endpoint
	select {}
}
""")

  private val goModFile = "go.mod"

  /**
   * trimIndent strips the shared indentation and the leading and trailing blank lines, so the file
   * begins with the module line.
   */
  private val goModFileContents = """
        module goroutine-leak-profile

        go 1.26
    """.trimIndent()
  
  private val DEMO_CONFIG_NAME = "main"
  private val DEMO_FILE_NAME = "$DEMO_CONFIG_NAME.go"

  val runItem: String = dropMnemonic(ExecutionBundle.message("default.runner.start.action.text")) + " " + "'go build $DEMO_FILE_NAME'"
  
  val runItemMainContext: String = 
    dropMnemonic(ExecutionBundle.message("default.runner.start.action.text")) + " " + "'go build goroutine-l...'"

  override val lessonContent: LessonContext.() -> Unit = {
    prepareRuntimeTask {
      // Drops any existing run configuration named main before the sample is opened.
      removeRunConfigurations(DEMO_CONFIG_NAME)
      writeFileInProjectRoot(goModFile, goModFileContents)
      unpinAndCloseRunToolWindowTabs()
    }
    
    prepareSample(sample)
    
    task {
      // Only an SDK older than 1.26 adds text here: a link that opens the Go SDK settings, plus a
      // proceed link so the user can continue anyway.
      if (!project.isGoVersion(GoLesson.ComparisonDirection.IS_AT_LEAST, GoSdkVersion.GO_1_26)) {
        text(GoLessonsBundle.message("go.check.sdk.version", "1.26",
                                     LearningUiManager.addCallback { ShowSettingsUtil.getInstance().editConfigurable(project,
                                                                                                                     GoSdkConfigurable(project,
                                                                                                                                       true)) }))
        proceedLink()
      }
    }
    
    // Select the run command in the GOEXPERIMENT comment; its length depends on the platform
    val mainFunctionLine = 11
    val mainFunctionColumn = 4
    val selectionEndColumn = if (isWindows) 60 else 52
    select(mainFunctionLine, mainFunctionColumn, mainFunctionLine, selectionEndColumn)
    
    task {
      text(GoLessonsBundle.message("go126.goroutine.leak.profiles.intro",
                                   code("GOEXPERIMENT=goroutineleakprofile"),
                                   code("net/http/pprof"),
                                   code("/debug/pprof/goroutineleak"),
                                   code("workItem"),
                                   code("main")))
      proceedLink()
    }

    task {
      val terminalShortcut = KeymapUtil.getShortcutText("ActivateTerminalToolWindow")
      text(GoLessonsBundle.message("go.new.features.go.vet.open.terminal", shortcut(terminalShortcut)))
      // The task completes once the Terminal tool window is open.
      checkToolWindowState("Terminal", true)
    }

    task {
      // Waits until focus is back in an editor component, so the following select applies to the
      // sample editor.
      stateCheck {
        focusOwner is EditorComponentImpl
      }
    }
    
    // Re-select the run command in the GOEXPERIMENT comment - same position as before
    select(mainFunctionLine, mainFunctionColumn, mainFunctionLine, selectionEndColumn)
    task {
      val enterShortcut = KeymapUtil.getShortcutText("EditorEnter")
      text(GoLessonsBundle.message("go126.goroutine.leak.profiles.run", shortcut(enterShortcut), code("Check the link, leaks should be detected")))
      // The terminal's content is read through its editor component. On Windows only the
      // experiment name is required, because the PowerShell and CMD commands differ. The output
      // lines appear only after the sample's 5 s and 10 s sleeps, about 15 seconds in all.
      triggerUI().component { editorComponentImpl: EditorComponentImpl ->
        val expectedCommand = if (isWindows) {
          "goroutineleakprofile"
        } else {
          "GOEXPERIMENT=goroutineleakprofile go run main.go"
        }
        editorComponentImpl.text.contains(expectedCommand) &&
        editorComponentImpl.text.contains("Waiting for leak detection...\nCheck the link, leaks should be detected")
      }
    }
    
    task {
      // Completes once the IDE window loses focus
      text(GoLessonsBundle.message("go126.goroutine.leak.profiles.check.results", code("/debug/pprof/")))
      // The step stays open until completeStep is called from the focus listener below.
      addFutureStep {
        val frame = SwingUtilities.getWindowAncestor(editor.component)
        val listener = object : WindowFocusListener {
          override fun windowGainedFocus(e: WindowEvent) = Unit

          // The listener removes itself after the first focus loss, so later focus changes do not
          // complete the step again.
          override fun windowLostFocus(e: WindowEvent) {
            completeStep()
            frame?.removeWindowFocusListener(this)
          }
        }

        frame?.addWindowFocusListener(listener)
      }
    }

    task {
      text(GoLessonsBundle.message("go.new.features.go.doc.stopping.go.doc", code("Terminal"), shortcut("Ctrl + C")))
      // Either text counts as stopped: the signal message after Ctrl+C, or an exit status line
      // from go run.
      triggerUI().component { editorComponentImpl: EditorComponentImpl ->
        editorComponentImpl.text.contains("signal: interrupt") ||
        editorComponentImpl.text.contains("exit status")
      }
    }
    
    prepareRuntimeTask {
      cleanupLessonState()
    }
  }
  
  /**
   * Returns one line on Unix and two on Windows, PowerShell first and CMD second. In both cases
   * the command that gets selected is on the first line.
   */
  private fun getGoExperimentComment(): String {
    return if (isWindows) {
      "// \$env:GOEXPERIMENT=\"goroutineleakprofile\"; go run main.go (for PowerShell)\n" +
      "// set \"GOEXPERIMENT=goroutineleakprofile\" && go run main.go (for CMD)"
    } else {
      "// GOEXPERIMENT=goroutineleakprofile go run main.go"
    }
  }
}
