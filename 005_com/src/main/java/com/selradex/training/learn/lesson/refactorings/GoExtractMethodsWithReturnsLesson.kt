/*
 * Defines a lesson on a Go sample that walks the user through Extract Method on code containing
 * returns. The first task places the caret and waits for the ExtractMethod action. The second task
 * completes when the template moves on to its next variable.
 */
package com.selradex.training.learn.lesson.refactorings

import com.selradex.training.GoLessonsBundle
import com.selradex.training.learn.lesson.GoLesson
import training.dsl.LessonContext
import training.dsl.LessonUtil

class GoExtractMethodsWithReturnsLesson : GoLesson("Go.Extract.Method.Refactoring.With.Returns",
                                                   GoLessonsBundle.message("go.extract.methods.with.returns.lesson.name")) {

  override val lessonContent: LessonContext.() -> Unit = {
    prepareSample(loadSample("ExtractMethodRefactoringWithReturns.go.sample"))
    text(GoLessonsBundle.message("go.extract.methods.with.returns.intro",
                                 LessonUtil.actionName("ExtractMethod"),
                                 "https://help.example/go/extract-method.html"))
    actionTask("ExtractMethod") {
      caret(16, 9)
      GoLessonsBundle.message("go.extract.methods.with.returns.invoke.refactoring",
                              code("if"), action(it))
    }
    task {
      // The text asks the user to press Enter, and the task finishes when NextTemplateVariable
      // fires.
      triggers("NextTemplateVariable")
      text(GoLessonsBundle.message("go.extract.methods.with.returns.complete.refactoring", code("handler"), LessonUtil.rawEnter()))
    }
  }
}
