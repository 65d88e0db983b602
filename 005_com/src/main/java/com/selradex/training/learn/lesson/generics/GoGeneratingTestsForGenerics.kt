/*
 * Defines an interactive IDE lesson that walks the user through fixing a generic Go sample and
 * generating a test for a generic function. The lesson body loads a sample, then runs tasks in
 * order: optionally upgrading the SDK to Go 1.18, waiting for download and indexing, renaming a
 * type parameter, jumping to and fixing a recursive type error, and generating a test from the
 * context menu. A mutable flag records whether the SDK was below 1.18 so that the later wait tasks
 * can skip themselves. Each step advances through state checks on the editor text, the caret or
 * the SDK version.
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
import com.intellij.codeInsight.CodeInsightBundle
import com.intellij.idea.ActionsBundle
import com.intellij.openapi.actionSystem.impl.ActionMenuItem
import com.intellij.openapi.editor.impl.EditorComponentImpl
import com.intellij.openapi.project.Project
import com.intellij.ui.components.panels.NonOpaquePanel
import com.intellij.ui.tabs.impl.TabLabel
import javax.swing.JButton
import training.dsl.LessonContext
import training.dsl.LessonUtil
import training.dsl.LessonUtil.checkExpectedStateOfEditor
import training.dsl.TaskContext
import training.dsl.TaskRuntimeContext
import training.dsl.defaultRestoreDelay
import training.dsl.waitSmartModeStep
import training.ui.LearningUiHighlightingManager
import training.util.isToStringContains

class GoGeneratingTestsForGenerics
  : GoLesson("Go.Generating.Tests.For.Generics",
             GoLessonsBundle.message("go.generics.test.generation.module", LessonUtil.productName)) {

  // Set during the first task and read by the indexing wait tasks when they run, so they wait
  // only when the SDK was below 1.18.
  private var goVersionLessThan118: Boolean = true

  // The flag is reset here so a restarted lesson assumes an old SDK until the first task reads the
  // real version.
  override val lessonContent: LessonContext.() -> Unit = {
    goVersionLessThan118 = true
    val sample = loadSample("Generics.generate.tests.sample")
    prepareSample(sample)

    caret(9, 17)

    task("ShowIntentionActions") {
      // Only the current major version is shown in the hint, so the user sees which SDK needs
      // replacing.
      val goVersion = getSdk(project).majorVersion
      // Assigned before the version check so the indexing wait uses the same answer as this task.
      goVersionLessThan118 = isGoLessThan118(project)
      // With an SDK of 1.18 or newer this task adds no text or triggers.
      if (isGoLessThan118(project)) {
        text(GoLessonsBundle.message("go.generics.running.code.missing.go118.quickfix",
                                     goVersion,
                                     action(it),
                                     strong(GoBundle.message("go.fix.configure.go.sdk.text"))))
        // The configure-SDK item is highlighted in the intention popup by matching its label text.
        triggerAndBorderHighlight().listItem { item ->
          item.isToStringContains(GoBundle.message("go.fix.configure.go.sdk.text"))
        }
        triggerAndFullHighlight { usePulsation = true }.explicitComponentDetection(
          JButton::class.java, null, GoGeneratingTestsForGenericsLessonContentLambdaInlinedComponentClosure0x0x1())
      }
    }

    task {
      if (isGoLessThan118(project)) {
        text(GoLessonsBundle.message("go.generics.running.code.missing.go118.download.or.local",
                                     GoSdkVersion.GO_1_18,
                                     strong(GoBundle.message("go.settings.sdk.add.button.tooltip", "").replace("(", "").replace(")", "")),
                                     strong(GoBundle.message("go.settings.sdk.download.action.name").replace("…", "")),
                                     strong(GoBundle.message("go.settings.sdk.add.action.name").replace("…", "")),
                                     strong(CommonBundle.message("button.ok"))))
        // The task completes only once the project SDK reports a major version of at least 1.18.
        stateCheck { getSdk(project).majorVersion.isAtLeast(GoSdkVersion.GO_1_18) }
      }
    }

    if (goVersionLessThan118) {
      // This check runs while the lesson is being built, just after the reset at its start, so the
      // wait tasks are added; each of them rechecks the flag when it runs.
      waitIndexingTasks()
    }

    task("ShowIntentionActions") {
      // The argument "t" fills the intention label so it matches the list item offered for the
      // lowercase type parameter.
      val intentionName = GoBundle.message("go.fix.uppercase.type.parameter.text", "t")
      text(GoLessonsBundle.message("go.generics.change.casing",
                                   code("t"),
                                   action(it),
                                   strong(intentionName)))
      triggerAndBorderHighlight().listItem { item ->
        item.isToStringContains(intentionName)
      }
      // The task passes once the sample contains the parameter renamed to uppercase T.
      stateCheck {
        checkStringExists("func PrintSlice[T any](s []T) {")
      }
      // A restore is offered when the editor no longer matches the sample state left by the
      // previous task.
      proposeRestore {
        checkExpectedStateOfEditor(previous.sample)
      }
      test { actions(it) }
    }

    actionTask("GotoNextError") {
      GoLessonsBundle.message("go.goto.next.error", action(it))
    }

    task("ShowIntentionActions") {
      val errorName = "Invalid recursive type"
      // The label is built from the bundle with the same arguments the IDE uses, so the popup item
      // can be found by its text.
      val intentionNameRecursiveType = GoBundle.message("go.fix.replace.field.type.with.pointer", 1, "m")
      text(GoLessonsBundle.message("go.generics.fix.type",
                                   strong(errorName),
                                   action(it),
                                   strong(intentionNameRecursiveType)))
      triggerAndBorderHighlight().listItem { item ->
        item.isToStringContains(intentionNameRecursiveType)
      }
      // The task passes once field m has been turned into a pointer to MyType.
      stateCheck {
        checkStringExists("type MyType struct {\n" +
                            "\tm *MyType\n" +
                            "}")
      }
    }

    lateinit var rightClickElement: TaskContext.TaskId
    task {
      // The id is stored so the next task can send the user back here.
      rightClickElement = taskId
      text(GoLessonsBundle.message("go.generics.right.click.function", code("PrintSlice")))
      stateCheck {
        textAtCaretEqualsTo("PrintSlice")
      }
    }

    task {
      text(GoLessonsBundle.message("go.generics.click.function",
                                   strong(ActionsBundle.message("action.Generate.text")),
                                   strong(CodeInsightBundle.message("generate.list.popup.title")),
                                   strong(GoBundle.message("go.test.creator.test.for.function.name"))))
      stateCheck {
        textAtCaretEqualsTo("PrintSlice")
      }
      triggerAndFullHighlight { usePulsation = true }.explicitComponentDetection(
        ActionMenuItem::class.java, null, GoGeneratingTestsForGenericsLessonContentLambdaInlinedComponentClosure0x6x1())
      triggerAndBorderHighlight().listItem { item ->
        item.isToStringContains(GoBundle.message("go.test.creator.test.for.function.name"))
      }
      triggerAndFullHighlight { usePulsation = false; highlightBorder = false; highlightInside = false }.explicitComponentDetection(
        TabLabel::class.java, null, GoGeneratingTestsForGenericsLessonContentLambdaInlinedComponentClosure0x6x2())
      // The lesson returns to the right-click task if focus goes back to the editor, after twice
      // the default restore delay.
      restoreState(rightClickElement, delayMillis = 2 * defaultRestoreDelay) {
        focusOwner is EditorComponentImpl
      }
    }
  }

  // Adds the tasks that wait for the new SDK to finish downloading and for indexing, then clears
  // leftover highlights.
  private fun LessonContext.waitIndexingTasks() {
    task {
      if (goVersionLessThan118) {
        triggerAndBorderHighlight().explicitComponentDetection(
          NonOpaquePanel::class.java, null, GoGeneratingTestsForGenericsWaitIndexingTasksLambdaInlinedComponentClosure0x1())
      }
    }
    task {
      if (goVersionLessThan118) {
        text(GoLessonsBundle.message("go.generics.running.code.missing.go118.downloading"))
        // Polls until the SDK is no longer a downloading placeholder and reports 1.18 or newer.
        timerCheck { getSdk(project) !is GoDownloadingSdk && !isGoLessThan118(project) }
      }
    }
    // A 300 ms pause separates the download wait from the indexing step.
    waitBeforeContinue(300)
    task {
      if (goVersionLessThan118) {
        text(GoLessonsBundle.message("go.generics.running.code.missing.go118.indexing"))
        // Holds the lesson until the IDE leaves dumb mode.
        waitSmartModeStep()
      }
    }
    // Highlights from the download steps would otherwise remain on screen.
    prepareRuntimeTask {
      LearningUiHighlightingManager.clearHighlights()
    }
  }

  private fun isGoLessThan118(project: Project) = getSdk(project).majorVersion.isLessThan(GoSdkVersion.GO_1_18)

  // Searches the whole document text, so a match anywhere in the file satisfies the check.
  fun TaskRuntimeContext.checkStringExists(string: String): Boolean =
    editor.document.text.isToStringContains(string)

  // The SDK is requested again on every call, so each check sees the current SDK after the user
  // changes it.
  private fun getSdk(project: Project): GoSdk = GoSdkService.getInstance(project).getSdk(null)
}
