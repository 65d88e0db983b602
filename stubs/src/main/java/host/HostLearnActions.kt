// The launcher's lessons: one action lists the registered courses (their modules and lessons), one opens a lesson (its
// id asked through Host.ask) and steps through it with training.learn.lesson.LessonRunner.
package host

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import training.learn.CourseManager
import training.learn.course.LearningCourseBase

class HostLearnCoursesAction : AnAction("Learn: Courses") {
  override fun actionPerformed(e: AnActionEvent) {
    for (course in CourseManager.instance.courses) {
      Host.show("course ${(course as? LearningCourseBase)?.languageId ?: course.javaClass.simpleName}")
      for (module in course.modules()) {
        Host.show("  module ${module.id}: ${module.name}")
        for (lesson in module.lessons) Host.show("    lesson ${lesson.id}: ${lesson.name}")
      }
    }
  }
}

class HostOpenLessonAction : AnAction("Learn: Open Lesson...") {
  override fun actionPerformed(e: AnActionEvent) {
    val project = e.project ?: return
    val id = Host.ask("lesson id?", null) ?: return
    val lesson = CourseManager.instance.findLessonById(id) ?: return Host.show("no lesson $id")
    CourseManager.instance.openLesson(project, lesson)
  }
}
