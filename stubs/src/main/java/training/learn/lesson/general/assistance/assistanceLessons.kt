/** Host stand-in: the host's general lessons of code assistance (see SingleActionLesson). */
package training.learn.lesson.general.assistance

import training.dsl.LessonSample
import training.learn.course.LessonType
import training.learn.lesson.general.SingleActionLesson

class LocalHistoryLesson(private val historyFilePath: String, private val type: LessonType) :
  SingleActionLesson("CodeAssistance.LocalHistory", "local.history", "LocalHistory.ShowHistory", null) {
  override val sampleFilePath: String get() = historyFilePath
  override val lessonType: LessonType get() = type
}

class ParameterInfoLesson(sample: LessonSample) : SingleActionLesson("CodeAssistance.ParameterInfo", "parameter.info", "ParameterInfo", sample)

class QuickPopupsLesson(sample: LessonSample) : SingleActionLesson("CodeAssistance.QuickPopups", "quick.popups", "QuickJavaDoc", sample)
