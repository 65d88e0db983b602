/*
 * Teaches running a whole table-driven Go test and then a single subtest from gutter run icons.
 * Imports are unfolded first so that the visual line indices used for highlights stay stable. Each
 * task places the caret, highlights the matching gutter line and waits for the run item to be
 * chosen and the Run tool window to open. The second task also waits for the lesson editor
 * component to be found.
 */
package com.selradex.training.learn.lesson.testing

import com.selradex.training.GoLessonsBundle
import com.selradex.training.learn.lesson.GoLesson
import com.intellij.codeInsight.folding.CodeFoldingSettings
import com.intellij.execution.ExecutionBundle
import com.intellij.openapi.actionSystem.impl.ActionMenuItem
import com.intellij.openapi.editor.ex.EditorGutterComponentEx
import com.intellij.openapi.editor.impl.EditorComponentImpl
import java.awt.Rectangle
import training.dsl.LessonContext
import training.dsl.TaskContext
import training.dsl.checkToolWindowState
import training.dsl.dropMnemonic
import training.util.isToStringContains

class GoSupportTableTests : GoLesson("Go.Support.For.Table.Tests", GoLessonsBundle.message("go.support.for.table.tests.name")) {
  override val lessonContent: LessonContext.() -> Unit = {
    prepareSample(loadSample("Support.for.table.tests_test.go.sample"))
    val runAllTests = dropMnemonic(ExecutionBundle.message("default.runner.start.action.text")) + " 'TestTime"
    val runOneTest = dropMnemonic(ExecutionBundle.message("default.runner.start.action.text")) + " 'TestTime/08:08"
    prepareRuntimeTask {
      // A folded import block would shift the visual lines that highlightRunGutters measures, so
      // folding is turned off before the highlights are drawn.
      CodeFoldingSettings.getInstance().COLLAPSE_IMPORTS = false
    }
    caret(9, 1)
    task {
      text(GoLessonsBundle.message("go.support.for.table.tests.call.context.menu", code("TestTime"), strong(runAllTests)))
      // Visual index 8 is the ninth line, the one the caret was just placed on.
      highlightRunGutters(8, true, true)
      // The expected label has no closing quote, so a contains match works for the full name
      // 'TestTime' or any longer text.
      triggerAndFullHighlight().component { ui: ActionMenuItem ->
        ui.text.isToStringContains(runAllTests)
      }
      checkToolWindowState("Run", true)
    }
    caret(17, 9)
    task {
      text(GoLessonsBundle.message("go.support.for.table.tests.run.subtest",
                                   code("08:08_in_Australia/Sydney"),
                                   strong(runOneTest),
                                   "https://www.jetbrains.com/help/go/2020.3/performing-tests.html#run-individual-table-tests"))
      highlightRunGutters(16, true, true)
      triggerAndFullHighlight().component { ui: ActionMenuItem ->
        ui.text.isToStringContains(runOneTest)
      }
      checkToolWindowState("Run", true)
      // Border, fill and pulsation are all off, so nothing is drawn. This trigger only makes the
      // task also require the lesson's own editor component.
      triggerAndFullHighlight {
        usePulsation = false
        highlightBorder = false
        highlightInside = false
      }.component { ui: EditorComponentImpl ->
        ui.editor == editor
      }
    }
  }

  override val sampleFilePath = "main_test.go"

  private fun TaskContext.highlightRunGutters(startLineIndex: Int, highlightInside: Boolean = false, usePulsation: Boolean = false) {
    triggerAndBorderHighlight {
      this.highlightInside = highlightInside
      this.usePulsation = usePulsation
    }.componentPart { ui: EditorGutterComponentEx ->
      // Gutter area next to the line with the run icon
      val y = editor.visualLineToY(startLineIndex)
      // The area is one line high and spans the gutter's full width, starting at the y of the
      // given visual line.
      Rectangle(0, y, ui.width, editor.lineHeight)
    }
  }
}
