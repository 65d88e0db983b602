/*
 * Builds an interactive lesson that teaches the learner to run Go's documentation server from the
 * built-in terminal and then stop it. A runtime step first deletes any run configuration named
 * main, overwrites go.mod in the learning project root and syncs dependencies, and then the
 * documented sample opens. The tasks run in order: an SDK version check, an explanation, opening
 * the Terminal, starting the server and stopping it. A final runtime step saves the editor file.
 */
package com.selradex.training.learn.lesson.go125

import com.selradex.configuration.GoSdkConfigurable
import com.selradex.sdk.GoSdkVersion
import com.selradex.training.GoLessonsBundle
import com.selradex.training.learn.lesson.GoLesson
import com.intellij.openapi.application.runWriteAction
import com.intellij.openapi.editor.impl.EditorComponentImpl
import com.intellij.openapi.keymap.KeymapUtil
import com.intellij.openapi.options.ShowSettingsUtil
import training.dsl.LessonContext
import training.dsl.LessonSample
import training.dsl.checkToolWindowState
import training.dsl.parseLessonSample
import training.dsl.proceedLink
import training.project.ProjectUtils
import training.ui.LearningUiManager

class GoPulseGoDoc : GoLesson(
  "Go.Pulse.Go.Doc",
  GoLessonsBundle.message("go.new.features.go.doc.title")
) {
  override val sampleFilePath: String = "main.go"
  /**
   * The sample's doc comments give the documentation server a package overview, two functions and
   * their examples to render.
   */
  val sample: LessonSample = parseLessonSample("""// Package greetings provides simple functions for generating greeting
// and farewell messages for a given name.
//
// This package can be useful for demonstrating how to document Go packages
// and how to expose functions with proper comments.
//
// Example usage:
//
//	msg := greetings.Hello("Alice")
//	fmt.Println(msg)
//
// Supported functions:
//   - Hello: Returns a friendly greeting.
//   - Goodbye: Returns a polite farewell.
package greetings

import "fmt"

// Hello returns a personalized greeting message for the given name.
//
// Notes:
//  1. The name is inserted directly into the message.
//  2. If an empty string is passed, the result will include just the punctuation.
//
// Example:
//
//	Hello("Alice") returns "Hello, Alice!"
func Hello(name string) string {
	return fmt.Sprintf("Hello, %s!", name)
}

// Goodbye returns a personalized farewell message for the given name.
//
// Notes:
//  1. This function works similarly to Hello but with a goodbye format.
//  2. Suitable for logging, CLI output, or friendly terminal responses.
//
// Example:
//
//	Goodbye("Bob") returns "Goodbye, Bob!"
func Goodbye(name string) string {
	return fmt.Sprintf("Goodbye, %s!", name)
}
""")
  private val goModFile = "go.mod"
  /**
   * trimIndent removes the shared leading whitespace so the module and go lines start at column
   * zero; the go 1.25 directive matches the minimum SDK version checked later.
   */
  private val goModFileContents = """
module github.com/yourname/greetings

go 1.25
""".trimIndent()

  private val DEMO_CONFIG_NAME = "main"

  override val lessonContent: LessonContext.() -> Unit = {
    prepareRuntimeTask {
      // Removing every configuration with this name means the lesson starts without one.
      configurations(DEMO_CONFIG_NAME).forEach {
        runManager().removeConfiguration(it)
      }
      val root = ProjectUtils.getCurrentLearningProjectRoot()
      runWriteAction {
        // If go.mod is absent, findChild returns null and nothing is written; the write runs
        // inside a write action, which the virtual file API requires.
        root.findChild(goModFile)?.setBinaryContent(goModFileContents.toByteArray())
      }
      applyVgoSyncDependencyFixForCurrentEditorFile(project)
    }
    prepareSample(sample)

    task {
      // The settings link and the proceed link appear only when the project SDK is older than
      // 1.25; otherwise this task shows nothing.
      if (!project.isGoVersion(GoLesson.ComparisonDirection.IS_AT_LEAST, GoSdkVersion.GO_1_25)) {
        text(GoLessonsBundle.message("go.check.sdk.version", "1.25", LearningUiManager.addCallback {
          ShowSettingsUtil.getInstance().editConfigurable(project, GoSdkConfigurable(project, true))
        }))
        proceedLink()
      }
    }

    caret(6, 5)
    task {
      text(GoLessonsBundle.message("go.new.features.go.doc.what.it.does", code("go doc -http")))
      proceedLink()
    }


    caret(6, 5)
    task {
      val shortcutString: String = KeymapUtil.getShortcutText("ActivateTerminalToolWindow")
      text(GoLessonsBundle.message("go.new.features.go.doc.open.terminal", shortcut(shortcutString)))
      // The task completes once the Terminal tool window is open.
      checkToolWindowState("Terminal", true)
    }

    // Start browsing package documentation
    task {
      text(GoLessonsBundle.message("go.new.features.go.doc.running.go.doc", code("go doc -http"), shortcut(KeymapUtil.getShortcutText("EditorEnter"))))
      // Completion is detected by scanning editor components, which include the terminal's output,
      // for the server's startup message.
      triggerUI().explicitComponentDetection(EditorComponentImpl::class.java) { editorComponent -> editorComponent.text.contains("Documentation server listening on addr")
      }
    }

    task {
      text(GoLessonsBundle.message("go.new.features.go.doc.stopping.go.doc", code("Terminal"), shortcut("Ctrl + C")))
      // Because both texts must be present, an interrupt alone does not complete the task; the
      // documentation server output must also be on screen.
      triggerUI().explicitComponentDetection(EditorComponentImpl::class.java) { editorComponent ->
        editorComponent.text.contains("signal: interrupt") && editorComponent.text.contains("Documentation server")
      }
    }

    // Save
    prepareRuntimeTask {
      // Saving writes the sample to disk when the lesson ends.
      saveCurrentEditorFile(project)
    }
  }
}
