/*
 * Defines a two-step lesson on a Go sample: first extract an expression into a variable, then
 * inline a variable back. Each step sets the caret at a fixed sample position before it starts.
 */
package com.selradex.training.learn.lesson.refactorings

import com.selradex.training.GoLessonsBundle
import com.selradex.training.learn.lesson.GoLesson
import training.dsl.LessonContext
import training.dsl.LessonUtil

class GoExtractVariablesLesson : GoLesson("Go.Extract.Variable",
                                          GoLessonsBundle.message("go.extract.inline.variables.lesson.name")) {
  override val lessonContent: LessonContext.() -> Unit = {
    prepareSample(loadSample("ExtractVariable.go.sample"))

    task {
      caret(14, 23)
      // The task completes only after both IntroduceVariable and NextTemplateVariable have fired.
      triggers("IntroduceVariable", "NextTemplateVariable")
      text(GoLessonsBundle.message("go.extract.inline.variables.extract.task",
                                   action("IntroduceVariable"), LessonUtil.rawEnter()))
    }

    actionTask("Inline") {
      caret(14, 5)
      GoLessonsBundle.message("go.extract.inline.variables.inline.task",
                              LessonUtil.actionName("IntroduceVariable"),
                              LessonUtil.actionName(it),
                              action(it))
    }
  }
}
