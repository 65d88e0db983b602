/*
 * Teaches running a Go fuzz test from the editor gutter. Three tasks run in order. First, the
 * gutter beside the run icon is highlighted. Next, the user must open the run menu and pick the
 * fuzz item until the Run tool window appears. Last, the user must focus an editor showing the
 * failing input. Both highlight and check steps read the lesson editor that the loaded sample
 * fills.
 */
package com.selradex.training.learn.lesson.testing

import com.selradex.training.GoLessonsBundle
import com.selradex.training.learn.lesson.GoLesson
import com.intellij.execution.ExecutionBundle
import com.intellij.openapi.actionSystem.impl.ActionMenu
import com.intellij.openapi.actionSystem.impl.ActionMenuItem
import com.intellij.openapi.editor.ex.EditorGutterComponentEx
import com.intellij.openapi.editor.impl.EditorComponentImpl
import java.awt.Rectangle
import training.dsl.LessonContext
import training.dsl.TaskContext
import training.dsl.TaskRuntimeContext
import training.dsl.checkToolWindowState
import training.dsl.dropMnemonic
import training.util.isToStringContains

class GoSupportFuzzTesting : GoLesson("Go.Run.Fuzz.Testing", GoLessonsBundle.message("go.support.fuzz.testing.title")) {
  override val lessonContent: LessonContext.() -> Unit = {
    prepareSample(loadSample("Fuzz.testing.go.sample"))
    task {
      // Index 9 is zero-based, so this marks the tenth visual line.
      highlightRunGutters(9, true, true)
    }
    val runItem = "go test -fuzz FuzzIs..."
    val runMenu = dropMnemonic(ExecutionBundle.message("default.runner.start.action.text"))
    task {
      text(GoLessonsBundle.message("go.support.fuzz.testing.run", strong(runItem)))
      // The menu must be matched before its item, because the item only exists once the menu is
      // open.
      triggerAndFullHighlight().component { ui: ActionMenu ->
        ui.text.isToStringContains(runMenu)
      }
      triggerAndFullHighlight().component { ui: ActionMenuItem ->
        ui.text.isToStringContains(runItem)
      }
      checkToolWindowState("Run", true)
    }
    task {
      text(GoLessonsBundle.message("go.support.fuzz.testing.check.failing", strong(ExecutionBundle.message("tool.window.name.run")), code("testdata")))
      stateCheck {
        val component = focusOwner
        // The task passes only when keyboard focus is in an editor whose text includes
        // string("Felis"). Focus anywhere else keeps it open.
        component is EditorComponentImpl && component.text.isToStringContains("string(\"Felis\")")
      }
    }
  }

  override val sampleFilePath = "main_test.go"

  /**
   * This checks the lesson editor's whole document, and any substring counts as a match.
   */
  fun TaskRuntimeContext.checkStringExists(string: String): Boolean =
    editor.document.text.contains(string)

  private fun TaskContext.highlightRunGutters(startLineIndex: Int, highlightInside: Boolean = false, usePulsation: Boolean = false) {
    triggerAndBorderHighlight {
      this.highlightInside = highlightInside
      this.usePulsation = usePulsation
    }.componentPart { ui: EditorGutterComponentEx ->
      // Gutter area next to the line with the run icon
      val y = editor.visualLineToY(startLineIndex)
      // The area is the gutter's full width and one line high, starting at the top of the given
      // visual line. Folded or wrapped lines above it change which logical line is covered.
      Rectangle(0, y, ui.width, editor.lineHeight)
    }
  }
}
