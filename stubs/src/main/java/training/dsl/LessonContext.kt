/**
 * Host stand-in: the lesson DSL. A lesson's content, run against a LessonContext, records its steps (sample changes,
 * runtime preparations and tasks); the lesson runner (training.learn.lesson.LessonRunner) then runs them in order.
 * A task's content, run against a TaskContext, records what the task shows and what completes it.
 */
package training.dsl

import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.popup.Balloon
import java.awt.Component
import java.awt.Rectangle
import java.util.concurrent.CompletableFuture
import javax.swing.Icon
import javax.swing.JList
import javax.swing.JTree
import javax.swing.tree.TreePath

class LearningBalloonConfig(val side: Balloon.Position, val width: Int, val duplicateMessage: Boolean = false,
                            val highlightingComponent: Component? = null, val cornerToPointerDistance: Int = -1)

class RestoreNotification(val message: String, val callback: () -> Unit)

class PreviousTaskInfo(val text: String, val position: Int, val sample: LessonSample, val ui: Component?)

/** What a lesson's content records: steps the lesson runner runs in order. */
open class LessonContext(val project: Project) {
  sealed interface Step
  class SampleStep(val change: TaskRuntimeContext.() -> Unit) : Step
  class RuntimeStep(val preparation: TaskRuntimeContext.() -> Unit) : Step
  class TaskStep(val content: TaskContext.() -> Unit) : Step
  class WaitStep(val millis: Int) : Step

  val steps = mutableListOf<Step>()

  fun prepareSample(sample: LessonSample, checkSdkConfiguration: Boolean = true) {
    steps += SampleStep { setSample(sample) }
  }

  fun prepareRuntimeTask(preparation: TaskRuntimeContext.() -> Unit) {
    steps += RuntimeStep(preparation)
  }

  fun task(taskContent: TaskContext.() -> Unit) {
    steps += TaskStep(taskContent)
  }

  fun task(actionId: String, taskContent: TaskContext.(actionId: String) -> Unit) = task { taskContent(actionId) }

  fun actionTask(actionId: String, getText: TaskContext.(actionId: String) -> String) = task {
    text(getText(actionId))
    trigger(actionId)
    test { actions(actionId) }
  }

  fun text(text: String) = task { text(text) }

  fun code(sourceSample: String): String = "`$sourceSample`"
  fun strong(text: String): String = "**$text**"

  fun waitBeforeContinue(delayMillis: Int) {
    steps += WaitStep(delayMillis)
  }

  fun caret(offset: Int) = prepareRuntimeTask { editor.caretModel.moveToOffset(offset) }

  fun caret(line: Int, column: Int) = prepareRuntimeTask { editor.caretModel.moveToOffset(offsetOf(line, column)) }

  fun caret(text: String, select: Boolean = false) = prepareRuntimeTask {
    val start = editor.document.text.indexOf(text)
    if (start >= 0) {
      editor.caretModel.moveToOffset(start)
      if (select) editor.selectionModel.setSelection(start, start + text.length)
    }
  }

  fun caret(position: LessonSamplePosition) = caret(position.startOffset)

  fun select(startLine: Int, startColumn: Int, endLine: Int, endColumn: Int) = prepareRuntimeTask {
    editor.selectionModel.setSelection(offsetOf(startLine, startColumn), offsetOf(endLine, endColumn))
  }
}

/** The editor's offset of a 1-based line and a 1-based column, tabs taking 4 columns as the editor shows them. */
internal fun TaskRuntimeContext.offsetOf(line: Int, column: Int): Int {
  val text = editor.document.text
  var offset = 0
  repeat(line - 1) { offset = text.indexOf('\n', offset).let { if (it < 0) text.length else it + 1 } }
  var shown = 1
  while (shown < column && offset < text.length && text[offset] != '\n') {
    shown = if (text[offset] == '\t') (shown - 1) / 4 * 4 + 5 else shown + 1
    offset++
  }
  return offset
}

class HighlightTriggerParametersContext {
  var highlightBorder = true
  var highlightInside = false
  var usePulsation = false
  var clearPreviousHighlights = true
  var limitByVisibleRect = true
  var isHintActive = false
}

/** The ways a task finds the component it points at (and, when it triggers, that completes it). */
open class HighlightingTriggerMethods internal constructor(val task: TaskContext, private val triggers: Boolean) {
  fun record(what: String) {
    task.uiChecks += what
    if (triggers) task.uiTriggers += what
  }

  fun listItem(checkList: TaskRuntimeContext.(item: Any) -> Boolean) = record("a list item")
  fun listItem(checkList: TaskRuntimeContext.(list: JList<*>, item: Any) -> Boolean) = record("a list item")
  fun treeItem(checkTree: (TaskRuntimeContext, JTree, TreePath) -> Boolean) = record("a tree item")
  fun <T : Component> explicitComponentDetection(componentClass: Class<T>, selector: ((Collection<T>) -> T?)? = null,
                                                 finderFunction: TaskRuntimeContext.(T) -> Boolean) = record(componentClass.simpleName)
  fun <T : Component> explicitComponentPartDetection(componentClass: Class<T>, rectangle: TaskRuntimeContext.(T) -> Rectangle?) =
    record("a part of " + componentClass.simpleName)
  inline fun <reified T : Component> component(noinline finderFunction: TaskRuntimeContext.(ui: T) -> Boolean) =
    explicitComponentDetection(T::class.java, null, finderFunction)
  inline fun <reified T : Component> componentPart(noinline rectangle: TaskRuntimeContext.(T) -> Rectangle?) =
    explicitComponentPartDetection(T::class.java, rectangle)
}

/** What a future step of a task gets: the way to complete it. */
class DoneStepContext(private val future: CompletableFuture<Boolean>, runtime: TaskRuntimeContext) :
  TaskRuntimeContext(runtime.project, runtime.previous, runtime.sampleSetter) {
  fun completeStep() {
    future.complete(true)
  }
}

/** What a task's content records: its texts and what completes it. */
open class TaskContext(val project: Project, val taskId: TaskId) {
  data class TaskId(val idx: Int)

  val texts = mutableListOf<String>()
  val triggerIds = mutableListOf<String>()
  val actionChecks = mutableListOf<(String) -> Boolean>()
  val stateChecks = mutableListOf<TaskRuntimeContext.() -> Boolean>()
  val steps = mutableListOf<CompletableFuture<Boolean>>()
  val futureSteps = mutableListOf<DoneStepContext.() -> Unit>()
  val beforeActions = mutableListOf<TaskRuntimeContext.() -> Unit>()
  val uiChecks = mutableListOf<String>()
  val uiTriggers = mutableListOf<String>()
  val testScripts = mutableListOf<TaskTestContext.() -> Unit>()
  var hasProceedLink = false
  var rehighlightPreviousUi: Boolean? = null

  open fun text(text: String, useBalloon: LearningBalloonConfig? = null) {
    texts += text
  }

  fun code(sourceSample: String): String = "`$sourceSample`"
  fun strong(text: String): String = "**$text**"
  fun shortcut(key: String): String = "[$key]"
  fun action(actionId: String): String = "[action $actionId]"
  fun icon(icon: Icon): String = "[icon]"

  /** A link that lets the user go on; the runner follows it. */
  fun proceedLink(additionalAbove: Int = 0) {
    hasProceedLink = true
  }

  fun before(preparation: TaskRuntimeContext.() -> Unit) {
    beforeActions += preparation
  }

  fun trigger(actionId: String) {
    triggerIds += actionId
  }

  fun trigger(actionId: String, checkState: TaskRuntimeContext.() -> Boolean) {
    triggerIds += actionId
    stateChecks += checkState
  }

  fun trigger(checkId: (String) -> Boolean) {
    actionChecks += checkId
  }

  fun triggers(vararg actionIds: String) {
    triggerIds += actionIds
  }

  fun stateCheck(checkState: TaskRuntimeContext.() -> Boolean): CompletableFuture<Boolean> {
    stateChecks += checkState
    return CompletableFuture()
  }

  fun timerCheck(delayMillis: Int = 200, checkState: TaskRuntimeContext.() -> Boolean): CompletableFuture<Boolean> = stateCheck(checkState)

  fun addStep(step: CompletableFuture<Boolean>) {
    steps += step
  }

  fun addFutureStep(step: DoneStepContext.() -> Unit) {
    futureSteps += step
  }

  fun restoreState(restoreId: TaskId? = null, delayMillis: Int = 0, checkByTimer: Int? = null,
                   restoreRequired: TaskRuntimeContext.() -> Boolean) {}

  fun restoreByUi(restoreId: TaskId? = null, delayMillis: Int = 0) {}

  fun proposeRestore(restoreCheck: TaskRuntimeContext.() -> RestoreNotification?) {}

  fun showWarning(text: String, restoreTaskWhenResolved: Boolean = false, warningRequired: TaskRuntimeContext.() -> Boolean) {}

  fun test(waitEditorToBeReady: Boolean = true, action: TaskTestContext.() -> Unit) {
    testScripts += action
  }

  fun triggerUI(parameters: HighlightTriggerParametersContext.() -> Unit = {}): HighlightingTriggerMethods = HighlightingTriggerMethods(this, true)
  fun triggerAndBorderHighlight(parameters: HighlightTriggerParametersContext.() -> Unit = {}): HighlightingTriggerMethods = HighlightingTriggerMethods(this, true)
  fun triggerAndFullHighlight(parameters: HighlightTriggerParametersContext.() -> Unit = {}): HighlightingTriggerMethods = HighlightingTriggerMethods(this, true)
}
