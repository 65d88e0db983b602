/*
 * Runs a three-step lesson: reformat the preselected range, clear the selection with Escape, then
 * reformat the whole file.
 */
package com.selradex.training.learn.lesson.assistance

import com.selradex.training.GoLessonsBundle
import com.selradex.training.learn.lesson.GoLesson
import training.dsl.LessonContext

class GoFormattingLesson : GoLesson("Go.Code.Formatting", GoLessonsBundle.message("go.formatting.lesson.name")) {

  override val lessonContent: LessonContext.() -> Unit = {
    prepareSample(loadSample("CodeFormatting.go.sample"))
    select(10, 1, 11, 33)

    actionTask("ReformatCode") {
      GoLessonsBundle.message("go.formatting.reformat.selection", action(it))
    }

    actionTask("EditorEscape") {
      // Clearing the selection first is what makes the next reformat cover the whole file instead
      // of the earlier range.
      GoLessonsBundle.message("go.formatting.clear.selection", action(it))
    }

    actionTask("ReformatCode") {
      GoLessonsBundle.message("go.formatting.whole.file", action(it))
    }
  }
}
