/*
 * A two-step rename lesson: it loads a sample, places the caret and asks for the RenameElement
 * action, then waits for the user to type the new name and press Enter.
 */
package com.selradex.training.learn.lesson.refactorings

import com.selradex.training.GoLessonsBundle
import com.selradex.training.learn.lesson.GoLesson
import training.dsl.LessonContext
import training.dsl.LessonUtil

class GoRenameLesson :
  GoLesson("Go.Rename.Refactoring", GoLessonsBundle.message("go.rename.lesson.name")) {
  override val lessonContent: LessonContext.() -> Unit = {
    prepareSample(loadSample("Rename.go.sample"))

    actionTask("RenameElement") {
      caret(13, 21)
      GoLessonsBundle.message("go.rename.invoke.intentions", LessonUtil.actionName(it),
        code("str"), action(it))
    }

    task {
      // The second step completes when NextTemplateVariable fires, which happens once the new name
      // is confirmed.
      triggers("NextTemplateVariable")
      text(GoLessonsBundle.message("go.rename.apply.intention",
        code("name"), LessonUtil.rawEnter()))
    }
  }
}
