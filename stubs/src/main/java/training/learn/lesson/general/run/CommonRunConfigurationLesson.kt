package training.learn.lesson.general.run

import com.intellij.openapi.editor.LogicalPosition
import com.intellij.xdebugger.XDebuggerManager
import training.dsl.LessonContext
import training.dsl.LessonSample
import training.dsl.TaskContext
import training.dsl.lineWithBreakpoints
import training.learn.course.KLesson

/**
 * Host stand-in: the host's run-configuration lesson. A language's lesson gives its sample, how to run it, and how
 * to add a second configuration; the stand-in's lesson runs these in order and checks that the configuration exists.
 */
abstract class CommonRunConfigurationLesson(id: String) : KLesson(id, "Run configuration") {
  abstract val sample: LessonSample
  protected abstract val demoConfigurationName: String
  protected val demoWithParametersName: String get() = "$demoConfigurationName with parameters"

  protected abstract fun LessonContext.runTask()
  protected open fun LessonContext.runFromToolbar() {}
  protected abstract fun LessonContext.addAnotherRunConfiguration()

  override val lessonContent: LessonContext.() -> Unit = {
    prepareSample(sample)
    runTask()
    runFromToolbar()
    addAnotherRunConfiguration()
    task {
      text("The configuration $demoWithParametersName is added.")
      stateCheck { com.intellij.execution.RunManager.getInstance(project).findConfigurationByName(demoWithParametersName) != null }
    }
  }
}

/** Removes every breakpoint of the project before a lesson's debugging tasks. */
fun LessonContext.clearBreakpoints() = prepareRuntimeTask {
  val manager = XDebuggerManager.getInstance(project).breakpointManager
  for (breakpoint in manager.allBreakpoints.toList()) manager.removeBreakpoint(breakpoint)
}

/** A task completed when the line (and only it) has a breakpoint. */
fun LessonContext.toggleBreakpointTask(sample: LessonSample?, logicalPosition: () -> LogicalPosition, checkLine: Boolean = true,
                                       textContent: TaskContext.() -> Unit) = task {
  textContent()
  stateCheck { lineWithBreakpoints() == setOf(logicalPosition().line) }
}
