/**
 * Host stand-in: the host's general lessons that courses of several languages share. Each opens the course's sample
 * and has one task: the action it teaches.
 */
package training.learn.lesson.general

import training.dsl.LessonContext
import training.dsl.LessonSample
import training.learn.LessonsBundle
import training.learn.course.KLesson

/** A lesson of one action over a sample. */
abstract class SingleActionLesson(id: String, private val key: String, private val actionId: String,
                                  private val sample: LessonSample?) : KLesson(id, LessonsBundle.message("$key.lesson.name")) {
  override val lessonContent: LessonContext.() -> Unit = {
    sample?.let { prepareSample(it) }
    actionTask(actionId) { LessonsBundle.message("$key.lesson.text", action(it)) }
  }
}

class SelectLesson(sample: LessonSample) : SingleActionLesson("Select", "select", "EditorSelectWord", sample)

class DuplicateLesson(sample: LessonSample) : SingleActionLesson("Duplicate", "duplicate", "EditorDuplicate", sample)

class MoveLesson(val caretText: String, sample: LessonSample) : SingleActionLesson("Move", "move", "MoveLineUp", sample)

class CollapseLesson(sample: LessonSample) : SingleActionLesson("Collapse", "collapse", "CollapseRegion", sample)

class GotoActionLesson(sample: LessonSample, val firstLesson: Boolean = false) :
  SingleActionLesson("Actions", "goto.action", "GotoAction", sample)

class MultipleSelectionHtmlLesson : SingleActionLesson("Multiple selections", "multiple.selections", "SelectNextOccurrence", null)
