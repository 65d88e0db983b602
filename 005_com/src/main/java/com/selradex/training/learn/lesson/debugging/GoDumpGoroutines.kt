/*
 * Builds an interactive lesson that debugs a Go sample: set a breakpoint, start debugging, open
 * the More menu to dump goroutines, filter the dump by a word, then stop. Tasks run in the order
 * they are declared in lessonContent, and each advances when its trigger, state check or added
 * step completes. The More-button task keeps its id so the dump task can return to it.
 * hitBreakpoint links the debugger message bus to the lesson through a future that is added as a
 * step.
 */
package com.selradex.training.learn.lesson.debugging

import com.selradex.i18n.GoBundle
import com.selradex.sdk.GoSdkService
import com.selradex.sdk.GoSdkVersion
import com.selradex.training.GoIFTDisposable
import com.selradex.training.GoLessonsBundle
import com.selradex.training.learn.lesson.GoLesson
import com.intellij.idea.ActionsBundle
import com.intellij.openapi.actionSystem.impl.ActionButton
import com.intellij.openapi.components.service
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.util.SystemInfo
import com.intellij.ui.UIBundle
import com.intellij.xdebugger.XDebuggerBundle
import com.intellij.xdebugger.XDebuggerManager
import java.util.Locale
import java.util.concurrent.CompletableFuture
import javax.swing.text.JTextComponent
import training.dsl.LessonContext
import training.dsl.TaskContext
import training.dsl.TaskRuntimeContext
import training.dsl.checkToolWindowState
import training.dsl.dropMnemonic
import training.dsl.highlightButtonById
import training.dsl.restoreAfterStateBecomeFalse
import training.ui.LearningUiHighlightingManager
import training.util.isToStringContains

@Suppress("LeakingThis")
class GoDumpGoroutines : GoLesson("Go.Dump.Goroutines", GoLessonsBundle.message("go.dump.goroutines.name")) {
  /**
   * Configuration name that the text shows as code and that forms the file name main.go used in
   * the debug menu label.
   */
  private val DEMO_CONFIG_NAME = "main"
  private val DEMO_FILE_NAME = DEMO_CONFIG_NAME + ".go"

  override val lessonContent: LessonContext.() -> Unit = {
      prepareSample(loadSample("Dump.goroutines.go.sample"))

      task("ToggleLineBreakpoint") {
        caret(18, 5)
        // Checks the project's Go SDK against 1.11 while the task is built; the before block
        // repeats the same check when the task starts.
        var isDumpAvailable = GoSdkService.getInstance(project).getSdk(null).majorVersion.isAtLeast(GoSdkVersion.GO_1_11)
        before {
          isDumpAvailable = debuggerSupportsFunctionCalls(this)
        }
        // Empty when supported; otherwise a newline and the version warning are appended to the
        // breakpoint message.
        val warning = if (isDumpAvailable) "" else "\n${GoLessonsBundle.message("go.debug.function.calls.version.warning")}"
        text(GoLessonsBundle.message("go.dump.goroutines.toggle.breakpoint", code("go"), action(it), warning))
        trigger("ToggleLineBreakpoint")
      }

      val debugText = XDebuggerBundle.message("debugger.runner.start.action.text").dropMnemonic()
      val debugItem = "$debugText 'go build $DEMO_FILE_NAME'"
      val debugItemMainContext = "$debugText 'go build learn-go-pr...'"
      task {
        // Appended only on macOS, with a leading space.
        val macNote = if (SystemInfo.isMac) " ${GoLessonsBundle.message("go.debug.function.calls.mac.note")}" else ""
        text(GoLessonsBundle.message("go.debug.function.context.menu",
                                     strong(XDebuggerBundle.message("debugger.runner.start.action.text").dropMnemonic()),
                                     strong(debugItemMainContext),
                                     code(DEMO_CONFIG_NAME),
                                     strong(debugItem))
             + "\n"
             + GoLessonsBundle.message("go.debug.run.sample",
                                       strong(XDebuggerBundle.message("debugger.runner.start.action.text").dropMnemonic()),
                                       action("DebugClass")) + macNote)
        checkToolWindowState("Debug", true)
        // Adds a step that only finishes once the debugger listener completes its future.
        hitBreakpoint()
      }

      lateinit var clickMoreButton: TaskContext.TaskId
      task {
        // Kept so the dump task can restore the lesson to this task.
        clickMoreButton = taskId
        text(GoLessonsBundle.message("go.debug.function.more.menu",
                                     strong(ActionsBundle.message("group.MoreActionGroup.text")),
                                     strong(UIBundle.message("tool.window.name.debug")),
                                     strong(GoBundle.message("action.DlvDumpAction.text"))))
        // Full highlight on an ActionButton chosen by the given closure; clicking it completes
        // this trigger.
        triggerAndFullHighlight().explicitComponentDetection(ActionButton::class.java, null,
                                                             GoDumpGoroutinesLessonContentLambdaInlinedComponentClosure0x2x1())
        // Matches the popup list entry whose string form contains the localized dump action text.
        triggerAndBorderHighlight().listItem { item -> item.isToStringContains(GoBundle.message("action.DlvDumpAction.text")) }
      }
      task("DlvDumpAction") {
        text(GoLessonsBundle.message("go.dump.goroutines.click.button.more", strong(GoBundle.message("action.DlvDumpAction.text")))
             + "\n"
             + GoLessonsBundle.message("go.dump.goroutines.dump.tab", strong(GoBundle.message("action.DlvDumpAction.text"))))
        trigger(it)
        // When the previous task's UI is null or no longer showing, the lesson goes back to the
        // More-button task.
        restoreAfterStateBecomeFalse(clickMoreButton) { previous.ui?.isShowing != true }
      }

      highlightButtonById("DlvFilterGoroutinesAction")
      actionTask("DlvFilterGoroutinesAction") {
        trigger("DlvFilterGoroutinesAction")
        // The last expression of the block is the text the action task shows.
        GoLessonsBundle.message("go.dump.goroutines.click.button.DlvFilterGoroutinesAction", strong("Dump"), strong("Filter"))
      }
      task {
        val word = "print"
        text(GoLessonsBundle.message("go.dump.goroutines.filter.goroutines", strong("Filter"), code(word)))
        stateCheck {
          // Completes once the focused text field holds the word, compared as checkWordInTextField
          // does.
          checkWordInTextField(this, word)
        }
      }

      task {
        // Clears highlights left by earlier tasks before the stop step.
        LearningUiHighlightingManager.clearHighlights()
      }

      task("Stop") {
        text(GoLessonsBundle.message("go.debug.stop.debug", action(it)))
        trigger(it)
      }
    }

  /**
   * Spaces and case are ignored on both sides, so "Pri nt" matches "print" but "printer" does not;
   * when the focus is not a text component, inputText is null and the result is false.
   */
  private fun checkWordInTextField(context: TaskRuntimeContext, word: String): Boolean {
    val component = context.focusOwner as? JTextComponent
    val inputText = component?.text?.replace(" ", "")?.lowercase(Locale.getDefault())
    val anyLetterExpected = word.lowercase(Locale.getDefault()).replace(" ", "")
    return inputText == anyLetterExpected
  }

  private fun debuggerSupportsFunctionCalls(context: TaskRuntimeContext): Boolean {
    return GoSdkService.getInstance(context.project).getSdk(null).majorVersion.isAtLeast(GoSdkVersion.GO_1_11)
  }

  /**
   * The disposable is registered under the project's GoIFTDisposable service in before, so the
   * subscription starts when the task starts and its connection ends when that service is
   * disposed.
   */
  private fun TaskContext.hitBreakpoint() {
    val future = CompletableFuture<Boolean>()
    val disposable = Disposer.newDisposable("Go IFT debug process started listener")
    before {
      Disposer.register(project.service<GoIFTDisposable>(), disposable)
      project.messageBus.connect(disposable).subscribe(XDebuggerManager.TOPIC, GoDumpGoroutinesHitBreakpointClosure1x1(disposable, future))
    }
    addStep(future)
  }
}
