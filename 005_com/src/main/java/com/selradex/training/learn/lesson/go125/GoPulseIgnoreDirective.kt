/*
 * Teaches the Go 1.25 `ignore` directive by having the learner add folders to the ignore block in
 * go.mod and compare `go list ./...` output before and after. The runtime task first rebuilds
 * three sample packages (content, internal, javascript) and resets main.go, and only then is the
 * go.mod sample opened. The tasks then run in order: an SDK version check, an explanation, waiting
 * for the Terminal to open, waiting for output listing all packages, waiting for both names in the
 * ignore block, and waiting for output without them.
 */
package com.selradex.training.learn.lesson.go125

import com.selradex.configuration.GoSdkConfigurable
import com.selradex.sdk.GoSdkVersion
import com.selradex.training.GoLessonsBundle
import com.selradex.training.learn.lesson.GoLesson
import com.selradex.training.learn.lesson.completion.checkStringExists
import com.intellij.openapi.application.invokeLater
import com.intellij.openapi.application.runWriteAction
import com.intellij.openapi.editor.impl.EditorComponentImpl
import com.intellij.openapi.keymap.KeymapUtil
import com.intellij.openapi.options.ShowSettingsUtil
import training.dsl.LessonContext
import training.dsl.checkToolWindowState
import training.dsl.parseLessonSample
import training.dsl.proceedLink
import training.project.ProjectUtils
import training.ui.LearningUiManager

internal class GoPulseIgnoreDirective : GoLesson(
  "Go.Pulse.Ignore.Directive",
  GoLessonsBundle.message("go.new.features.ignore.directive.title")
) {
  override val sampleFilePath = "go.mod"
  /**
   * The ignore block starts empty so the learner fills it in. The later state check looks for the
   * names the learner types there.
   */
  val sample = parseLessonSample("""
    module ignore-lesson
    
    go 1.25
    
    ignore (
        
    )

  """.trimIndent())
  private val contentFolderFile = "content.go"
  private val contentFolderName = "content"
  private val interfaceFileContents = """
    package content

    func UnusedStaticFunc() {}
  """.trimIndent()

  private val internalFolderFile = "internal.go"
  private val internalFolderName = "internal"
  /**
   * main.go imports this package, so it stays in the expected `go list` output after content and
   * javascript are ignored.
   */
  private val internalFileContents = """
    package internal

    import "fmt"

    func HelperFunction() {
    	fmt.Println("Helper function called.")
    }
  """.trimIndent()

  private val jsFolderFile = "javascript.go"
  private val jsFolderName = "javascript"
  private val jsFileContents = """
    package javascript

    func UnusedJSFunc() {}
  """.trimIndent()

  private val goMainFile = "main.go"
  private val goMainFileContents = """
    package main

    import (
    	"fmt"
    	"ignore-lesson/internal"
    )

    func main() {
    	fmt.Println("App started.")
    	internal.HelperFunction()
    }
  """.trimIndent()

  override val lessonContent: LessonContext.() -> Unit = {
    prepareRuntimeTask {
      // Recreate the sample packages and reset main.go before the lesson starts
      val currentProjectDirectory = ProjectUtils.getCurrentLearningProjectRoot()
      // Deletion and creation are both queued with invokeLater, which runs them in order on the UI
      // thread. The delete is queued first, so the directory is created again from scratch.
      if (currentProjectDirectory.findChild(contentFolderName) != null) {
        invokeLater {
          runWriteAction {
            currentProjectDirectory.findChild(contentFolderName)?.delete(this)
          }
        }
      }
      if (currentProjectDirectory.findChild(contentFolderFile) == null) {
        invokeLater {
          runWriteAction {
            val newDirectory = currentProjectDirectory.createChildDirectory(this, contentFolderName)
            val interfaceFile = newDirectory.createChildData(this, contentFolderFile)
            interfaceFile.setBinaryContent(interfaceFileContents.toByteArray())
          }
        }
      }
      if (currentProjectDirectory.findChild(internalFolderName) != null) {
        invokeLater {
          runWriteAction {
            currentProjectDirectory.findChild(internalFolderName)?.delete(this)
          }
        }
      }
      if (currentProjectDirectory.findChild(internalFolderFile) == null) {
        invokeLater {
          runWriteAction {
            val newDirectory = currentProjectDirectory.createChildDirectory(this, internalFolderName)
            val interfaceFile = newDirectory.createChildData(this, internalFolderFile)
            interfaceFile.setBinaryContent(internalFileContents.toByteArray())
          }
        }
      }
      if (currentProjectDirectory.findChild(jsFolderName) != null) {
        invokeLater {
          runWriteAction {
            currentProjectDirectory.findChild(jsFolderName)?.delete(this)
          }
        }
      }
      if (currentProjectDirectory.findChild(jsFolderFile) == null) {
        invokeLater {
          runWriteAction {
            val newDirectory = currentProjectDirectory.createChildDirectory(this, jsFolderName)
            val interfaceFile = newDirectory.createChildData(this, jsFolderFile)
            interfaceFile.setBinaryContent(jsFileContents.toByteArray())
          }
        }
      }
      // Unlike the package setup, this runs directly rather than through invokeLater. It
      // overwrites main.go only if the file already exists, because of the `?.` call.
      runWriteAction {
        currentProjectDirectory.findChild(goMainFile)?.setBinaryContent(goMainFileContents.toByteArray())
      }

      applyVgoSyncDependencyFixForCurrentEditorFile(project)
    }
    prepareSample(sample)

    task {
      // Runs only when the SDK is older than 1.25. It shows a link to the Go SDK settings and lets
      // the learner continue anyway.
      if (!project.isGoVersion(ComparisonDirection.IS_AT_LEAST, GoSdkVersion.GO_1_25)) {
        text(GoLessonsBundle.message("go.check.sdk.version", "1.25", LearningUiManager.addCallback {
          ShowSettingsUtil.getInstance().editConfigurable(project, GoSdkConfigurable(project, true))
        }))
        proceedLink()
      }
    }

    caret(6, 5)
    task {
      text(GoLessonsBundle.message("go.new.features.ignore.directive.what.it.does",
                                   code("ignore"), code("go build"), code("go test"), code("go list ./..."), strong("Note"), code("go get")))
      proceedLink()
    }
    caret(6, 5)
    task {
      text(GoLessonsBundle.message("go.new.features.ignore.directive.why.to.use.it",
                                   code("content"), code("javascript"), code("ignore"), code("go list"), strong("Terminal"),
                                   shortcut(KeymapUtil.getShortcutText("ActivateTerminalToolWindow"))))
      // The task completes once the Terminal tool window is open.
      checkToolWindowState("Terminal", true)
    }

    task {
      text(GoLessonsBundle.message("go.new.features.ignore.directive.running.go.list",
                                   code("go list ./..."), shortcut(KeymapUtil.getShortcutText("EditorEnter")), code("content"), code("javascript"), code("internal"), code("ignore-lesson")))
      // Completes when an editor component's text, such as terminal output, contains all three
      // package paths. That means `go list ./...` ran before anything was ignored.
      triggerUI().component { ui: EditorComponentImpl ->
        ui.text.contains("ignore-lesson/content") && ui.text.contains("ignore-lesson/internal") && ui.text.contains("ignore-lesson/javascript")
      }
    }

    task {
      text(GoLessonsBundle.message("go.new.features.ignore.directive.adding.to.ignore",
                                   code("ignore"), code("content"), code("javascript")))
      // Completes only when checkStringExists finds both "content" and "javascript". Adding just
      // one of them is not enough.
      stateCheck {
        checkStringExists(this, "content") && checkStringExists(this, "javascript")
      }
    }

    task {
      text(GoLessonsBundle.message("go.new.features.ignore.directive.running.go.list.again", code("go list ./..."), code("content"), code("javascript")))
      // The expected text needs `ignore-lesson` to be directly followed by
      // `ignore-lesson/internal` after the command line. Output that still has
      // `ignore-lesson/content` between them does not match.
      triggerUI().component { ui: EditorComponentImpl ->
        ui.text.contains("go list ./...\nignore-lesson\nignore-lesson/internal")
      }
    }

    prepareRuntimeTask {
      // Runs after the final `go list` check has completed, as the last step of the lesson.
      saveCurrentEditorFile(project)
    }
  }
}
