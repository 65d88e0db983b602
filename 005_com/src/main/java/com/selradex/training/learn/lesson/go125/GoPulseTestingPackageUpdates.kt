/*
 * Defines an interactive lesson on Go 1.25 testing package features, built on a Go test sample
 * that is opened in the editor. A preparation step resets the learning project by deleting main.go
 * and rewriting go.mod. The steps then check the SDK version and highlight run gutters and menu
 * items. They wait for the user to run tests, read output, edit the Logf line, comment a line and
 * rerun. Two helpers read the caret's line so that a step can wait until the caret sits on a given
 * statement.
 */
package com.selradex.training.learn.lesson.go125

import com.selradex.configuration.GoSdkConfigurable
import com.selradex.sdk.GoSdkVersion
import com.selradex.training.GoLessonsBundle
import com.selradex.training.learn.lesson.GoLesson
import com.intellij.execution.ExecutionBundle
import com.intellij.openapi.actionSystem.impl.ActionMenuItem
import com.intellij.openapi.application.runWriteAction
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.ex.EditorGutterComponentEx
import com.intellij.openapi.editor.impl.EditorComponentImpl
import com.intellij.openapi.fileEditor.FileEditorManager
import com.intellij.openapi.options.ShowSettingsUtil
import com.intellij.openapi.project.Project
import training.dsl.LessonContext
import training.dsl.LessonSample
import training.dsl.TaskContext
import training.dsl.checkToolWindowState
import training.dsl.dropMnemonic
import training.dsl.parseLessonSample
import training.dsl.proceedLink
import training.project.ProjectUtils
import training.ui.LearningUiManager
import java.awt.Rectangle

@Suppress("UnstableApiUsage")
class GoPulseTestingPackageUpdates : GoLesson(
  "Go.Pulse.Testing.Package.Updates",
  GoLessonsBundle.message("go.new.features.testing.package.title")
) {
  /**
   * Name of the file that the sample is opened as; the go.mod written during preparation sits
   * beside it in the project root.
   */
  override val sampleFilePath: String = "main_test.go"
  val sample: LessonSample = parseLessonSample("""package main

import (
	"fmt"
	"testing"
)

// Pizza order for our examples
type Order struct {
	ID       int
	Customer string
	Item     string
}

func TestPizzaOrder(t *testing.T) {
	// NEW in Go 1.25: Test Attributes (metadata tags)
	t.Attr("test_id", "ORD-001")
	t.Attr("component", "ordering-system")
	t.Attr("severity", "critical")

	order := Order{ID: 1, Customer: "Bob", Item: "Pepperoni Pizza"}

	// Regular log (includes file:line)
	t.Logf("Processing order #%d", order.ID)

	// NEW: Clean output without file:line clutter
	out := t.Output()
	fmt.Fprintln(out, "\n🍕 Order Receipt (Clean Output):")
	fmt.Fprintf(out, "   Order: #%d\n", order.ID)
	fmt.Fprintf(out, "   Customer: %s\n", order.Customer)
	fmt.Fprintf(out, "   Item: %s\n", order.Item)
	fmt.Fprintln(out, "   Status: ✅ Confirmed")
}

func BenchmarkOrderProcessing(b *testing.B) {
	// Attributes work in benchmarks too
	b.Attr("operation", "order-creation")
	b.Attr("database", "postgresql")

	for i := 0; i < b.N; i++ {
		_ = Order{ID: i, Customer: "Test", Item: "Pizza"}
	}
}

// This test would PANIC in Go 1.25 - demonstrates the new safety feature
func TestUnsafeAllocations(t *testing.T) {
	// Uncomment the next line to see the panic in Go 1.25!
	//t.Parallel() // ⚠️ DANGER: This causes AllocsPerRun to panic!

	t.Log("⚠️  WARNING: If t.Parallel() was enabled, AllocsPerRun would panic!")
	t.Log("   Go 1.25 prevents flaky allocation measurements")
	testing.AllocsPerRun(10, func() {
		_ = make([]byte, 1024)
	})

}
""")

  private val goModFile = "go.mod"
  /**
   * Written over an existing go.mod so the module declares Go 1.25, which the sample's t.Attr,
   * t.Output and AllocsPerRun behaviour depend on.
   */
  private val goModFileContents: String = """module updates-in-testing

go 1.25"""

  private val DEMO_CONFIG_NAME = "main"
  val runItem: String = dropMnemonic(ExecutionBundle.message("default.runner.start.action.text"))
  val runItemFileName: String = "go test updates-in-t..."

  override val lessonContent: LessonContext.() -> Unit = {
    prepareRuntimeTask {
      // Removes every configuration that configurations(DEMO_CONFIG_NAME) returns, so the run done
      // in this lesson starts without a leftover "main" configuration.
      configurations(DEMO_CONFIG_NAME).forEach { runManager().removeConfiguration(it) }

      val root = ProjectUtils.getCurrentLearningProjectRoot()
      // Deleting and rewriting virtual files needs write access, so both changes run inside one
      // write action.
      runWriteAction {
        val mainGo = "main.go"
        val mainGoFile = root.findChild(mainGo)
        // Skipped when main.go is absent, because findChild returns null and the safe call does
        // nothing.
        mainGoFile?.delete(this)

        val newGoModFile = root.findChild(goModFile)
        // go.mod is only overwritten, never created: if findChild returns null, nothing is
        // written.
        newGoModFile?.setBinaryContent(goModFileContents.toByteArray())
      }
      applyVgoSyncDependencyFixForCurrentEditorFile(project)
    }
    prepareSample(sample)
    caret(1, 1)

    task {
      // Only when the project SDK is older than 1.25 does this step show a link that opens the Go
      // SDK settings, plus a proceed link to continue anyway.
      if (!project.isGoVersion(ComparisonDirection.IS_AT_LEAST, GoSdkVersion.GO_1_25)) {
        text(GoLessonsBundle.message("go.check.sdk.version", "1.25", LearningUiManager.addCallback {
          ShowSettingsUtil.getInstance().editConfigurable(project, GoSdkConfigurable(project, true))
        }))
        proceedLink()
      }
    }

    caret(1, 1)
    task {
      text(GoLessonsBundle.message(
        "go.new.features.testing.package.intro",
        code("testing")
      ))
      proceedLink()
    }

    task {
      highlightRunGutters(0)
    }

    task {
      text(GoLessonsBundle.message(
        "go.new.features.testing.package.run",
        strong("Run | $runItemFileName"),
        strong("Run")
      ))
      // Pulses the menu item that the closure object picks out among ActionMenuItem components,
      // and completes once the Run tool window is shown.
      triggerAndFullHighlight { usePulsation = true }
        .explicitComponentDetection(ActionMenuItem::class.java, null,
                                    GoPulseTestingPackageUpdatesLessonContentLambdaInlinedComponentClosure0x4x1(this@GoPulseTestingPackageUpdates))
      checkToolWindowState("Run", true)
    }

    select(17, 1, 19, 35)

    task {
      text(GoLessonsBundle.message(
        "go.new.features.testing.package.attributes",
        strong("Run"),
        code("t.Attr(\"key\", \"value\")"))
      )
      proceedLink()
    }

    task {
      text(GoLessonsBundle.message(
        "go.new.features.testing.package.output",
        strong("Run"),
        code("Logf"),
        code("Output()"),
        code("io.Writer"),
        code("main_test.go:24")
      ))
      stateCheck {
        // Passes only while the caret's line contains the exact Logf statement, compared as a
        // substring.
        isTextInCaretLine(project, "t.Logf(\"Processing order #%d\", order.ID)")
      }
    }

    select(24, 1, 24, 45)

    task {
      text(GoLessonsBundle.message("go.new.features.testing.package.delete"))
      stateCheck {
        // Passes on the first edit of any kind, whenever the editor has focus and its text no
        // longer equals the original sample.
        focusOwner is EditorComponentImpl && editor.document.text != sample.text
      }
    }

    caret(47, 5)

    actionTask("CommentByLineComment") {
      GoLessonsBundle.message("go.new.features.testing.package.parallel",
                              code("Parallel()"),
                              code("AllocsPerRun()"),
                              action("CommentByLineComment"),
                              code("t.Parallel()")
      )
    }

    task {
      // Marks the gutter again, this time at visual line index 44.
      highlightRunGutters(44)
    }

    task {
      text(GoLessonsBundle.message(
        "go.new.features.testing.package.rerun",
        strong("Run 'TestUnsafeAllocation...'")))
      triggerAndFullHighlight { usePulsation = true }
        .explicitComponentDetection(ActionMenuItem::class.java, null,
                                    GoPulseTestingPackageUpdatesLessonContentLambdaInlinedComponentClosure0x10x1())
      // Watches an EditorComponentImpl component as well, chosen by its own closure object.
      triggerUI()
        .explicitComponentDetection(EditorComponentImpl::class.java, null,
                                    GoPulseTestingPackageUpdatesLessonContentLambdaInlinedComponentClosure0x10x2())
    }

    prepareRuntimeTask {
      // Saves the edited sample when the lesson ends.
      saveCurrentEditorFile(project)
    }
  }

  /**
   * Border-highlights one line-high strip of the current editor's gutter at a zero-based visual
   * line. Pulsing and inner highlight are both off unless requested.
   */
  private fun TaskContext.highlightRunGutters(startLineIndex: Int, highlightInside: Boolean = false, usePulsation: Boolean = false) {
    triggerAndBorderHighlight {
      this.highlightInside = highlightInside
      this.usePulsation = usePulsation
    }.componentPart l@{ ui: EditorGutterComponentEx ->
      return@l if (ui.editor != editor) {
        null
      } else {
        val y = editor.visualLineToY(startLineIndex)
        // Starts 18 px into the gutter and spans ui.width - 38 px. With a 60 px gutter, the strip
        // is 22 px wide.
        Rectangle(18, y, ui.width - 38, editor.lineHeight * 1)
      }
    }
  }

  /**
   * Returns false if no text editor is selected or the caret line is out of range; otherwise it
   * reports whether that line contains text.
   */
  fun isTextInCaretLine(project: Project, text: String): Boolean {
    val editor = FileEditorManager.getInstance(project).selectedTextEditor ?: return false

    val caret = editor.caretModel.primaryCaret
    val lineNumber = caret.logicalPosition.line

    val lineText = getLineText(editor, lineNumber) ?: return false
    return lineText.contains(text)
  }

  private fun getLineText(editor: Editor, lineNumber: Int): String? {
    val document = editor.document
    // Guards the offset lookups below, which would fail for a line the document does not have.
    if (lineNumber < 0 || lineNumber >= document.lineCount) return null

    val lineStartOffset = document.getLineStartOffset(lineNumber)
    val lineEndOffset = document.getLineEndOffset(lineNumber)
    // getLineEndOffset stops before the line separator, so the returned text has no trailing
    // newline.
    return document.text.substring(lineStartOffset, lineEndOffset)
  }

}
