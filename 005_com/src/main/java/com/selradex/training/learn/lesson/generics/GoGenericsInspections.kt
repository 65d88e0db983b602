/*
 * Builds an interactive training lesson that walks the user through Go generics inspections and
 * quick-fixes in a prepared sample file. It first checks the project's Go SDK, and if it is older
 * than 1.18, tasks guide the user to configure it, download it and wait for indexing. Each later
 * task completes when the editor text contains an expected code fragment, found by
 * checkStringExists, so progress depends on the user applying the fix shown. The
 * goVersionLessThan118 field is set to true when the content is built, set again inside the first
 * task, and read by the waiting tasks when they run.
 */
package com.selradex.training.learn.lesson.generics

import com.selradex.i18n.GoBundle
import com.selradex.sdk.GoSdk
import com.selradex.sdk.GoSdkService
import com.selradex.sdk.GoSdkVersion
import com.selradex.sdk.download.GoDownloadingSdk
import com.selradex.training.GoLessonsBundle
import com.selradex.training.learn.lesson.GoLesson
import com.intellij.CommonBundle
import com.intellij.openapi.project.Project
import com.intellij.ui.components.panels.NonOpaquePanel
import com.intellij.usages.UsagePresentation
import javax.swing.JButton
import javax.swing.JTable
import training.dsl.LessonContext
import training.dsl.LessonUtil.restoreIfModifiedOrMoved
import training.dsl.TaskContext
import training.dsl.TaskRuntimeContext
import training.dsl.waitSmartModeStep
import training.ui.LearningUiHighlightingManager
import training.util.isToStringContains

class GoGenericsInspections :
  GoLesson("Go.Generics.Inspections", GoLessonsBundle.message("go.generics.inspections.title")) {

  private var goVersionLessThan118 = true

  /**
   * Resetting the flag to true here means a rerun of the lesson does not reuse the result of an
   * earlier run.
   */
  override val lessonContent: LessonContext.() -> Unit = {
    goVersionLessThan118 = true
    prepareSample(loadSample("Generics.inspections.go.sample"))

    caret(11,15)
    task("ShowIntentionActions") {
      // Read only so the hint can show the current version.
      val goVersion = getSdk(project).majorVersion
      // Captured here because the waiting tasks, added while the lesson is assembled, read it
      // when they run, after this task body.
      goVersionLessThan118 = isGoLessThan118(project)
      // With a 1.18 or newer SDK this task adds no text or trigger.
      if (isGoLessThan118(project)) {
        text(GoLessonsBundle.message("go.generics.running.code.missing.go118.quickfix",
                                     goVersion,
                                     action("ShowIntentionActions"),
                                     strong(GoBundle.message("go.fix.configure.go.sdk.text"))))
        // Matches the popup entry by its label text, so the bundle string must equal the quick-fix
        // name.
        triggerAndBorderHighlight().listItem { it.isToStringContains(GoBundle.message("go.fix.configure.go.sdk.text")) }
        val highlight = triggerAndFullHighlight { usePulsation = true }
        highlight.explicitComponentDetection(JButton::class.java, null, GoGenericsInspectionsLessonContentLambdaInlinedComponentClosure0x0x1())

      }
    }

    task {
      // Evaluated again when the task runs, so an SDK configured in the previous step skips this
      // hint.
      if (isGoLessThan118(project)) {
        text(GoLessonsBundle.message("go.generics.running.code.missing.go118.download.or.local",
                                     GoSdkVersion.GO_1_18,
                                     strong(GoBundle.message("go.settings.sdk.add.button.tooltip", "").replace("(", "").replace(")", "")),
                                     strong(GoBundle.message("go.settings.sdk.download.action.name").replace("…", "")),
                                     strong(GoBundle.message("go.settings.sdk.add.action.name").replace("…", "")),
                                     strong(CommonBundle.message("button.ok"))))
        stateCheck {
          // Passes as soon as the configured SDK's major version reaches 1.18.
          getSdk(project).majorVersion.isAtLeast(GoSdkVersion.GO_1_18)
        }
      }
    }

    if (goVersionLessThan118) {
      waitIndexingTasks()
    }

    task {
      // The same label is used in the message and in the list item match, so both stay in step.
      val deleteTypeParametersText = GoBundle.message("go.fix.delete.type.parameters.name")
      text(GoLessonsBundle.message("go.generics.inspections.delete.type.parameters",
                                   code("printInt"),
                                   action("ShowIntentionActions"),
                                   strong(deleteTypeParametersText)))
      triggerAndBorderHighlight().listItem { it.isToStringContains(deleteTypeParametersText) }
      // Completes only when an intention was invoked and the signature no longer has type
      // parameters.
      trigger("ShowIntentionActions") { checkStringExists("func printInt(i int) {") }
    }

    actionTask("GotoNextError") {
      GoLessonsBundle.message("go.goto.next.error", action(it))
    }

    select(15, 10, 15, 32)

    task {
      text(GoLessonsBundle.message("go.generics.inspections.union.interfaces.with.methods",
                                   "https://github.com/golang/go/issues/45346#issuecomment-862505803",
                                   code("InterfaceWithMethod")))
      restoreIfModifiedOrMoved()
      stateCheck {
        // Matches an exact substring, so spacing in the edited signature must be identical.
        checkStringExists("func m[T interface{}](xs string) {")
      }
    }

    val neededText = GoBundle.message("go.fix.replace.with.text", "any")
    task {
      text(GoLessonsBundle.message("go.generics.inspections.change.interface.to.any",
                                   code("any"),
                                   action("ShowIntentionActions"),
                                   strong(neededText)))
      triggerAndBorderHighlight().listItem { it.isToStringContains(neededText) }
      stateCheck {
        checkStringExists("func m[T any](xs string) {")
      }
    }

    select(15, 18, 15, 24)

    task {
      text(GoLessonsBundle.message("go.generics.inspections.unused.type.parameter",
                                   code("string"),
                                   code("T")))
      stateCheck {
        // Passes once the parameter's type is changed from string to T.
        checkStringExists("func m[T any](xs T) {")
      }
    }
  }

  /**
   * Each task checks goVersionLessThan118 when it runs, so with a new enough SDK these steps show
   * nothing.
   */
  private fun LessonContext.waitIndexingTasks() {
    task {
      if (goVersionLessThan118) {
        val highlight = triggerAndBorderHighlight()
        highlight.explicitComponentDetection(NonOpaquePanel::class.java, null, GoGenericsInspectionsWaitIndexingTasksLambdaInlinedComponentClosure0x1())
      }
    }

    task {
      if (goVersionLessThan118) {
        text(GoLessonsBundle.message("go.generics.running.code.missing.go118.downloading"))
        // Polls until the SDK is no longer being downloaded and is at least 1.18.
        timerCheck {
          getSdk(project) !is GoDownloadingSdk && !isGoLessThan118(project)
        }
      }
    }

    // Pauses 300 ms before the indexing step.
    waitBeforeContinue(300)

    task {
      if (goVersionLessThan118) {
        text(GoLessonsBundle.message("go.generics.running.code.missing.go118.indexing"))
        // Waits until indexing has finished.
        waitSmartModeStep()
      }
    }

    prepareRuntimeTask {
      // Removes highlights left on the download panel.
      LearningUiHighlightingManager.clearHighlights()
    }
  }

  private fun isGoLessThan118(project: Project): Boolean {
    return getSdk(project).majorVersion.isLessThan(GoSdkVersion.GO_1_18)
  }

  private fun getSdk(project: Project): GoSdk = GoSdkService.getInstance(project).getSdk(null)

  fun TaskRuntimeContext.checkStringExists(string: String): Boolean {
    // Searches the whole document, so a match anywhere in the file counts.
    val text = editor.document.text
    return text.contains(string)
  }

  /**
   * Scans rows from the bottom, so the last matching row wins; with matches at rows 1 and 3 it
   * returns 3. Cells that are not UsagePresentation are skipped, the match ignores case, and -1
   * means no match.
   */
  private fun findLastRowIndexOfItemWithText(table: JTable, textToFind: String): Int {
    for (ind in table.rowCount-1 downTo 0) {
      val plainText = (table.getValueAt(ind, 0) as? UsagePresentation)?.plainText
      if (plainText != null && plainText.contains(textToFind, true)) {
        return ind
      }
    }
    return -1
  }
}
