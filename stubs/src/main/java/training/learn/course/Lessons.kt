/** Host stand-in: the lesson framework's courses, modules and lessons. */
package training.learn.course

import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.project.Project
import com.intellij.openapi.wm.ToolWindowAnchor
import training.dsl.LessonContext
import training.dsl.LessonSample
import training.dsl.TaskTestContext
import training.dsl.parseLessonSample
import training.lang.LangSupport
import training.util.LessonEndInfo

enum class LessonType { SCRATCH, SINGLE_EDITOR, PROJECT, USER_PROJECT }

class LessonProperties(val canStartInDumbMode: Boolean = false, val openFileAtStart: Boolean = true,
                       val showLearnToolwindowAtStart: Boolean = true, val availableSince: String? = null)

/** A lesson: an id, a name, and its content, which the lesson runner runs as a list of tasks. */
abstract class Lesson(val id: String, val name: String) {
  lateinit var module: IftModule
  open val sampleFilePath: String? get() = null
  open val properties: LessonProperties = LessonProperties()
  open val testScriptProperties: TaskTestContext.TestScriptProperties = TaskTestContext.TestScriptProperties()
  open val helpLinks: Map<String, String> get() = emptyMap()
  open val lessonType: LessonType get() = module.moduleType
  val languageId: String? get() = module.primaryLanguage?.primaryLanguage
  open fun onLessonEnd(project: Project, lessonEndInfo: LessonEndInfo) {}
}

abstract class KLesson(id: String, name: String) : Lesson(id, name) {
  protected abstract val lessonContent: LessonContext.() -> Unit

  /** The lesson's content, for the runner. */
  fun content(): LessonContext.() -> Unit = lessonContent
}

/** A module of a course: its lessons are made when first asked for. */
abstract class IftModule(val id: String, val name: String, val description: String, val primaryLanguage: LangSupport?,
                         val moduleType: LessonType, initLessons: () -> List<KLesson>) {
  val lessons: List<KLesson> by lazy { initLessons().onEach { it.module = this } }
  open val sampleFilePath: String? get() = null
  open fun preferredLearnWindowAnchor(project: Project): ToolWindowAnchor = ToolWindowAnchor.LEFT
}

/** A course of one language: its language support is the one registered for the language, else a plain one. */
abstract class LearningCourseBase(val languageId: String) : LearningCourse {
  val langSupport: LangSupport by lazy { LangSupport.forLanguage(languageId) }

  /**
   * A sample from the course's resources. The stand-in gives an empty sample for one that the course does not ship
   * (and logs it), so that the course's modules can still be listed.
   */
  fun loadSample(path: String): LessonSample {
    val text = javaClass.classLoader.getResourceAsStream(path)?.use { it.readBytes().toString(Charsets.UTF_8) }
    if (text == null) logger<LearningCourseBase>().warn("course $languageId has no sample $path")
    return parseLessonSample(text ?: "")
  }

  companion object {
    val EP_NAME: ExtensionPointName<LearningCourse> = ExtensionPointName("training.ift.learning.course")
  }
}
