/*
 * Defines an interactive lesson that walks the user through UI steps. The user opens a selected
 * sample region in the playground from a context menu and runs it there. They then copy a line,
 * load code from a URL through a dialog, switch to running locally and run the code locally. Each
 * task block shows a hint and waits on triggers, component highlights or state checks before the
 * next block starts, so the blocks must stay in the order written. The first task records its id
 * so a later task can roll back to it, and two helper extensions at the end read the focused text
 * field and the editor document for those checks.
 */
package com.selradex.training.learn.lesson.running

import com.selradex.i18n.GoBundle
import com.selradex.training.GoLessonsBundle
import com.selradex.training.learn.lesson.GoLesson
import com.intellij.CommonBundle
import com.intellij.idea.ActionsBundle
import com.intellij.openapi.actionSystem.impl.ActionButton
import com.intellij.openapi.actionSystem.impl.ActionMenu
import com.intellij.openapi.actionSystem.impl.ActionMenuItem
import com.intellij.openapi.editor.impl.EditorComponentImpl
import com.intellij.ui.components.JBCheckBox
import com.intellij.ui.components.JBTextField
import com.intellij.ui.tabs.impl.TabLabel
import java.util.Locale
import javax.swing.JDialog
import javax.swing.JRadioButton
import training.dsl.LessonContext
import training.dsl.LessonUtil.restoreIfModifiedOrMoved
import training.dsl.TaskContext
import training.dsl.TaskRuntimeContext
import training.dsl.checkToolWindowState
import training.dsl.restoreAfterStateBecomeFalse

/**
 * The lesson id and a module name from the bundle go to GoLesson; all behavior lives in
 * lessonContent.
 */
class GoPlaygroundFromScratchFiles : GoLesson("Go.Run.Debug.Playground", GoLessonsBundle.message("go.playground.module.name")) {
  override val lessonContent: LessonContext.() -> Unit = {
      prepareSample(sample = loadSample("Playground.In.Scratch.Files.sample"))

      val openIn = ActionsBundle.message("group.RevealGroup.text")
      val openInPlaygroundAction = GoBundle.message("action.GoOpenInPlaygroundAction.text")
      select(1, 1, 29, 2)

      lateinit var beginningID: TaskContext.TaskId
      task {
        // Captured so the next task can send the user back to this step; being lateinit, it must
        // be assigned here before that task reads it.
        beginningID = taskId
        text(GoLessonsBundle.message("go.playground.note") + "\n" +
             GoLessonsBundle.message("go.playground.select.open.in.playground", strong(openIn), strong(openInPlaygroundAction)))
        // The menu group is matched first and then its menu item, each by a closure given the
        // localized label text.
        triggerAndFullHighlight().explicitComponentDetection(ActionMenu::class.java, null,
                                                             GoPlaygroundFromScratchFilesLessonContentLambdaInlinedComponentClosure0x0x1(openIn))
        triggerAndFullHighlight().explicitComponentDetection(ActionMenuItem::class.java, null,
                                                             GoPlaygroundFromScratchFilesLessonContentLambdaInlinedComponentClosure0x0x2(openInPlaygroundAction))

        // The tab label is detected with pulsation, border and inner highlight all off, so it
        // completes the step without drawing a visual cue.
        triggerAndFullHighlight {
          usePulsation = false
          highlightBorder = false
          highlightInside = false
        }.explicitComponentDetection(TabLabel::class.java, null, GoPlaygroundFromScratchFilesLessonContentLambdaInlinedComponentClosure0x0x3())
        // Sends the user back to the start of this task if the sample is modified or the selection
        // moves.
        restoreIfModifiedOrMoved()
      }

      task {
        // Rolls back to beginningID once the current file's name no longer contains "scratch".
        // This is a plain substring test, so any file with that word in its name passes.
        restoreAfterStateBecomeFalse(beginningID) {
          virtualFile.name.contains("scratch")
        }
      }

      task {
        text(GoLessonsBundle.message("go.playground.run.code.in.playground", strong(GoBundle.message("go.playground.actions.run.text"))))
        triggerAndFullHighlight {
          usePulsation = true
          highlightBorder = true
          highlightInside = true
        }.explicitComponentDetection(ActionButton::class.java, null, GoPlaygroundFromScratchFilesLessonContentLambdaInlinedComponentClosure0x2x1())
        // The editor is detected without any highlight, alongside the highlighted run button.
        triggerAndFullHighlight {
          usePulsation = false
          highlightBorder = false
          highlightInside = false
        }.explicitComponentDetection(EditorComponentImpl::class.java, null, GoPlaygroundFromScratchFilesLessonContentLambdaInlinedComponentClosure0x2x2())
      }

      select(7, 4, 7, 37)

      task("EditorCopy") {
        // The action id given to task is shown as a shortcut hint and then used as the trigger, so
        // the step completes when the copy action runs.
        text(GoLessonsBundle.message("go.playground.run.copy.link", action(it)))
        trigger(it)
        restoreIfModifiedOrMoved()
      }

      task("EditorCopy") {
        text(GoLessonsBundle.message("go.playground.press.load", strong(GoBundle.message("go.playground.actions.load.text"))))
        triggerAndFullHighlight {
          usePulsation = true
          highlightBorder = true
          highlightInside = true
        }.explicitComponentDetection(ActionButton::class.java, null, GoPlaygroundFromScratchFilesLessonContentLambdaInlinedComponentClosure0x4x1())
        // Waits until a dialog accepted by the closure is showing, without highlighting it.
        triggerUI().explicitComponentDetection(JDialog::class.java, null, GoPlaygroundFromScratchFilesLessonContentLambdaInlinedComponentClosure0x4x2())
      }

      task {
        text(GoLessonsBundle.message("go.playground.select.url", strong(GoBundle.message("go.playground.actions.load.text")),
                                     strong(GoBundle.message("go.load.file.dialog.radio.url"))))
        triggerAndFullHighlight {
          usePulsation = true
          highlightBorder = true
          highlightInside = true
        }.explicitComponentDetection(JRadioButton::class.java, null, GoPlaygroundFromScratchFilesLessonContentLambdaInlinedComponentClosure0x5x1())
      }

      task {
        // Has no text of its own, so the previous hint stays visible while a second radio button
        // is highlighted.
        triggerAndFullHighlight {
          usePulsation = true
          highlightBorder = true
          highlightInside = true
        }.explicitComponentDetection(JRadioButton::class.java, null, GoPlaygroundFromScratchFilesLessonContentLambdaInlinedComponentClosure0x6x1())

      }

      task("EditorPaste") {
        text(GoLessonsBundle.message("go.playground.paste.url",
                                     strong(GoBundle.message("go.load.file.dialog.radio.url")),
                                     action("EditorPaste"),
                                     strong(CommonBundle.message("button.ok"))))
        // Completion needs both the paste action to fire and the focused field to hold the
        // expected URL.
        trigger(it)
        stateCheck { checkWordInTextField("https://go.dev/play/p/-MKUWeDBml7") }
      }

      task {
        // Passes only when focus is back in an editor whose document contains the greeting, which
        // shows the loaded code has arrived.
        stateCheck { focusOwner is EditorComponentImpl && checkStringExists("Hello, 世界") }
      }

      task {
        text(GoLessonsBundle.message("go.playground.select.run.locally", strong(GoBundle.message("go.playground.actions.run.locally.text"))))
        triggerAndFullHighlight {
          usePulsation = true
          highlightBorder = true
          highlightInside = true
        }.explicitComponentDetection(JBCheckBox::class.java, null, GoPlaygroundFromScratchFilesLessonContentLambdaInlinedComponentClosure0x9x1())
        triggerAndFullHighlight {
          usePulsation = true
          highlightBorder = true
          highlightInside = true
        }.explicitComponentDetection(JBCheckBox::class.java, null, GoPlaygroundFromScratchFilesLessonContentLambdaInlinedComponentClosure0x9x2())
      }

      task {
        triggerAndFullHighlight {
          usePulsation = true
          highlightBorder = true
          highlightInside = true
        }.explicitComponentDetection(JBCheckBox::class.java, null, GoPlaygroundFromScratchFilesLessonContentLambdaInlinedComponentClosure0x10x1())
      }

      task {
        text(GoLessonsBundle.message("go.playground.run.code.locally", strong(GoBundle.message("go.playground.actions.run.text"))))
        // Passed to the closure that picks which run button to highlight.
        val runName = "Run 'go build scratch"
        triggerAndFullHighlight {
          usePulsation = true
          highlightBorder = true
          highlightInside = true
        }.explicitComponentDetection(ActionButton::class.java, null, GoPlaygroundFromScratchFilesLessonContentLambdaInlinedComponentClosure0x11x1(runName))
        // The step also requires the Run tool window to be open.
        checkToolWindowState("Run", true)
      }
    }

  private fun TaskRuntimeContext.checkWordInTextField(text: String): Boolean {
    val jbTextField: JBTextField? = focusOwner as? JBTextField
    val userText: String? = jbTextField?.text?.replace(" ", "")?.lowercase(Locale.getDefault())
    val originalText: String? = text.lowercase(Locale.getDefault()).replace(" ", "")
    return userText == originalText
  }

  /**
   * Searches the full text of the current editor's document as a plain, case-sensitive substring.
   */
  fun TaskRuntimeContext.checkStringExists(string: String): Boolean {
    val fileText = editor.document.text
    return fileText.contains(string)
  }
}
