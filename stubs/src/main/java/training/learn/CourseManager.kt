package training.learn

import com.intellij.openapi.project.Project
import training.learn.course.IftModule
import training.learn.course.KLesson
import training.learn.course.LearningCourse
import training.learn.course.LearningCourseBase

/**
 * Host stand-in: the registered courses (extension point `training.ift.learning.course`). Common courses (shared by
 * the languages, such as Git's) are courses registered under that id; the stand-in has none of its own.
 */
class CourseManager {
  val courses: List<LearningCourse> get() = LearningCourseBase.EP_NAME.extensionList

  fun findCommonCourseById(id: String): LearningCourse? = courses.firstOrNull { (it as? LearningCourseBase)?.languageId == id }

  fun findCommonModules(id: String): Collection<IftModule> = findCommonCourseById(id)?.modules().orEmpty()

  val modules: List<IftModule> get() = courses.flatMap { it.modules() }

  fun findLessonById(id: String): KLesson? = modules.asSequence().flatMap { it.lessons }.firstOrNull { it.id == id }

  /** Opens the lesson in the project and steps through it. */
  fun openLesson(project: Project, lesson: KLesson) = training.learn.lesson.LessonRunner(project, lesson).run()

  companion object {
    @JvmStatic
    val instance: CourseManager = CourseManager()
  }
}
