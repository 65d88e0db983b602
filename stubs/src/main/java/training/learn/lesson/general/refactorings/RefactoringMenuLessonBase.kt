package training.learn.lesson.general.refactorings

import training.dsl.LessonSample
import training.learn.course.KLesson

/** Host stand-in: the host's refactoring-menu lesson; a language's lesson gives its sample and its tasks. */
abstract class RefactoringMenuLessonBase(lessonId: String) : KLesson(lessonId, "Refactoring menu") {
  abstract val sample: LessonSample
}
