package training.learn.lesson.general.navigation

import com.intellij.psi.search.GlobalSearchScope
import training.dsl.LessonContext
import training.dsl.TaskRuntimeContext
import training.learn.course.KLesson

/**
 * Host stand-in: the host's search-everywhere lesson; a language's lesson sets up its files and the search of types.
 * The search itself is the host's popup, which the stand-in has not: the lesson runs up to it.
 */
abstract class SearchEverywhereLesson : KLesson("Search everywhere", "Search everywhere") {
  abstract val resultFileName: String
  open val goToClassSearchQuery: String = "bufre"
  open val showQuickDock: Boolean = true
  protected val projectFilesScopeName: String = "Project Files"

  /** Whether the search popup's field holds the word; the stand-in has no search popup. */
  protected fun TaskRuntimeContext.checkWordInSearch(expected: String): Boolean = false

  open fun LessonContext.configurationTasks() {}

  open fun LessonContext.replaceClassWithTypes() {}

  open fun LessonContext.epilogue() {}

  override val lessonContent: LessonContext.() -> Unit = {
    configurationTasks()
    actionTask("SearchEverywhere") { "Press ${action(it)} to search everywhere, for files, types, symbols and actions." }
    replaceClassWithTypes()
    epilogue()
  }
}
