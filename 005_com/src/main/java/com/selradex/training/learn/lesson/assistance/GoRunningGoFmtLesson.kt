/*
 * Runs a single-step lesson that opens the GoFmt sample and finishes once the user triggers
 * GoFmtFileAction, with a prompt naming the go fmt command.
 */
package com.selradex.training.learn.lesson.assistance

import com.selradex.training.GoLessonsBundle
import com.selradex.training.learn.lesson.GoLesson
import training.dsl.LessonContext

class GoRunningGoFmtLesson : GoLesson("Go.Running.GoFmt", GoLessonsBundle.message("go.fmt.lesson.name")) {

  override val lessonContent: LessonContext.() -> Unit = {
    prepareSample(loadSample("GoFmt.go.sample"))

    actionTask("GoFmtFileAction") {
      GoLessonsBundle.message("go.fmt.task", code("go fmt"), action(it))
    }
  }
}
