/**
 * Host stand-in: the lesson DSL's helpers. What needs the host's real UI (balloons, highlighting, restoring a task when
 * the user strays) is recorded or left out; what reads the editor, the tool windows and the run configurations does
 * the work.
 */
package training.dsl

import com.intellij.execution.RunManager
import com.intellij.execution.configurations.RunConfiguration
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.application.ApplicationNamesInfo
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.popup.Balloon
import com.intellij.openapi.util.WindowStateService
import com.intellij.openapi.wm.ToolWindowManager
import com.intellij.xdebugger.XDebuggerManager
import training.learn.course.KLesson
import training.util.LessonEndInfo
import java.awt.Component
import java.awt.Point
import java.awt.event.KeyEvent
import javax.swing.JComponent

object LessonUtil {
  @get:JvmName("productNameOf")
  val productName: String get() = getProductName()

  @JvmStatic
  fun getProductName(): String = ApplicationNamesInfo.getInstance().fullProductName

  fun rawEnter(): String = rawKeyStroke(KeyEvent.VK_ENTER)

  fun rawKeyStroke(keyCode: Int): String = "[${KeyEvent.getKeyText(keyCode)}]"

  fun actionName(actionId: String): String = "**" + (ActionManager.getInstance().getAction(actionId)?.templatePresentation?.text ?: actionId) + "**"

  fun getHelpLink(topic: String): String = "help: $topic"

  /** The stand-in restores no task: a user of the launcher cannot stray from the lesson's editor. */
  fun TaskContext.restoreIfModifiedOrMoved(sample: LessonSample? = null) {}

  fun TaskContext.restoreIfModified(sample: LessonSample? = null) {}

  /** A proposal to restore the sample when the editor's text is no longer the sample's (or its caret moved). */
  fun TaskRuntimeContext.checkExpectedStateOfEditor(sample: LessonSample, checkPosition: Boolean = true,
                                                     checkModification: ((String) -> Boolean)? = { it.isEmpty() }): RestoreNotification? {
    val text = editor.document.text
    val same = text == sample.text
    val modified = checkModification != null && !same && !checkModification(text)
    val moved = checkPosition && same && editor.caretModel.offset != sample.startOffset
    return if (modified || moved) RestoreNotification("the editor no longer shows the lesson's sample") { setSample(sample) } else null
  }

  /** Whether the editor holds the sample with just the expected text typed at one of its positions. */
  fun TaskRuntimeContext.checkEditorModification(sample: LessonSample, modificationPositionId: Int, needChange: String): Boolean {
    val at = sample.getPosition(modificationPositionId).startOffset
    return editor.document.text == sample.text.substring(0, at) + needChange + sample.text.substring(at)
  }

  /** Whether the search-everywhere popup has the focus; the stand-in has no such popup. */
  fun checkInsideSearchEverywhere(): Boolean = false

  fun checkInsideSearchEverywhere(context: TaskRuntimeContext, component: Component): Boolean = false

  /** Moves the search-everywhere popup off the text it would cover; the stand-in has no such popup, so nothing moves. */
  fun adjustSearchEverywherePosition(context: TaskRuntimeContext, popupWindow: java.awt.Window, leftBorderText: String): Boolean = false

  fun adjustPopupPosition(project: Project, popupWindow: java.awt.Window): Boolean = false

  /** Hides the project's shown tool windows, so that the lesson starts with the editor alone. */
  fun hideStandardToolwindows(project: Project) {
    val manager = ToolWindowManager.getInstance(project)
    for (id in listOf("Project", "Structure", "Run", "Debug", "Find", "Terminal")) manager.getToolWindow(id)?.takeIf { it.isVisible }?.hide()
  }

  /** Puts a popup back where it stood before the lesson moved it. */
  fun restorePopupPosition(project: Project, key: String, location: Point?) {
    if (location != null) WindowStateService.getInstance(project).putLocation(key, location)
  }
}

const val defaultRestoreDelay = 500

/** The text without its mnemonic marks (`_` or `&` before a letter). */
fun dropMnemonic(text: String): String = text.replace(Regex("[_&](?=\\w)"), "")

@JvmName("dropMnemonicOf")
fun String.dropMnemonic(): String = dropMnemonic(this)

/** A task of just a link that lets the user go on. */
fun LessonContext.proceedLink() = task { proceedLink() }

/** Completes when the tool window is shown (or hidden). */
fun TaskContext.checkToolWindowState(toolWindowId: String, shouldBeShown: Boolean) {
  stateCheck { ToolWindowManager.getInstance(project).getToolWindow(toolWindowId)?.isVisible == shouldBeShown }
}

/** A step with a "Got it" button; the runner presses it. */
fun LessonContext.gotItStep(position: Balloon.Position, width: Int, text: String, buttonText: String = "Got it",
                            cornerToPointerDistance: Int = -1, duplicateMessage: Boolean = true) = task {
  text(text)
  proceedLink()
}

inline fun <reified T : Component> LessonContext.highlightAllFoundUi(clearPreviousHighlights: Boolean = true, highlightInside: Boolean = true,
                                                                     usePulsation: Boolean = false, noinline finderFunction: (T) -> Boolean) =
  task { uiChecks += T::class.java.simpleName }

fun LessonContext.highlightButtonById(actionId: String, clearHighlights: Boolean = true, highlightInside: Boolean = true,
                                      usePulsation: Boolean = false) = task { uiChecks += "the button of $actionId" }

fun LessonContext.highlightDebugActionsToolbar(highlightInside: Boolean = true, usePulsation: Boolean = true) = task { uiChecks += "the debugger's toolbar" }

fun LessonContext.highlightRunToolbar(highlightInside: Boolean = true, usePulsation: Boolean = true) = task { uiChecks += "the run toolbar" }

fun TaskContext.showBalloonOnHighlightingComponent(message: String, position: Balloon.Position = Balloon.Position.below, cornerToPointerDistance: Int = -1,
                                                   chooser: (List<JComponent>) -> JComponent? = { it.firstOrNull() }) {
  text(message)
}

/** The 0-based lines of the editor's file with breakpoints. */
fun TaskRuntimeContext.lineWithBreakpoints(): Set<Int> {
  val file = virtualFile
  return XDebuggerManager.getInstance(project).breakpointManager.allBreakpoints
    .mapNotNull { it.sourcePosition?.takeIf { position -> position.file == file }?.line }.toSet()
}

fun TaskContext.proposeRestoreForInvalidText(needToType: String) {}

fun TaskContext.restoreAfterStateBecomeFalse(restoreId: TaskContext.TaskId? = null, restoreRequired: TaskRuntimeContext.() -> Boolean) {}

/** Completes once the editor's text holds the text (a completion popup's choice typed in). */
fun TaskContext.triggerOnEditorText(text: String, centerOffset: Int? = null, highlightBorder: Boolean = false) {
  stateCheck { editor.document.text.contains(text) }
}

fun TaskContext.triggerOnQuickDocumentationPopup() {
  uiTriggers += "the quick documentation popup"
}

fun TaskContext.waitSmartModeStep() {
  stateCheck { !com.intellij.openapi.project.DumbService.getInstance(project).isDumb }
}

fun TaskContext.showWarningIfInplaceRefactoringsDisabled() {}

fun LessonContext.showWarningIfInplaceRefactoringsDisabled() {}

fun LessonContext.restoreRefactoringOptionsInformer() {}

fun LessonContext.showInvalidDebugLayoutWarning() {}

/** Asks for a Go SDK when the project has none; the stand-in's project setup is the Go scope's. */
fun LessonContext.sdkConfigurationTasks() {}

fun TaskRuntimeContext.closeAllFindTabs() {
  val contentManager = ToolWindowManager.getInstance(project).getToolWindow("Find")?.contentManager ?: return
  for (content in contentManager.contents.toList()) contentManager.removeContent(content, true)
}

/** Adds a run configuration made from the editor's context (its file), as "Run" of the context menu would. */
fun TaskRuntimeContext.addNewRunConfigurationFromContext(editConfiguration: (RunConfiguration) -> Unit) {
  val file = com.intellij.psi.PsiDocumentManager.getInstance(project).getPsiFile(editor.document) ?: return
  val context = com.intellij.execution.actions.ConfigurationContext(file)
  val settings = host.Host.extensions<com.intellij.execution.actions.RunConfigurationProducer<*>>("com.intellij.runConfigurationProducer", project)
    .firstNotNullOfOrNull { it.createConfigurationFromContext(context) }?.configurationSettings ?: return
  editConfiguration(settings.configuration)
  RunManager.getInstance(project).addConfiguration(settings)
}

/** The end of a lesson with a feedback form: the stand-in shows that the lesson ended. */
fun showEndOfLessonDialogAndFeedbackForm(lesson: KLesson, lessonEndInfo: LessonEndInfo, project: Project) {
  host.Host.show("lesson ${lesson.id} ended" + if (lessonEndInfo.lessonPassed) ", passed" else "")
}

