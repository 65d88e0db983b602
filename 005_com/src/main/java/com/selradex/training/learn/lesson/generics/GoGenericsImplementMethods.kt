/*
 * Runs a lesson in which the user applies the implement-missing-methods quick fix to a Go sample.
 * If the project's SDK is older than 1.18, it first guides the user to configure a newer SDK and
 * then waits for the download and indexing. The first task stores whether the SDK was below 1.18
 * in a class field. The indexing-wait helper and its tasks read that field to decide whether they
 * show anything. All SDK checks go through the private getSdk extension, which asks the project's
 * GoSdkService with a null argument.
 */
package com.selradex.training.learn.lesson.generics

import com.selradex.i18n.GoBundle
import com.selradex.sdk.GoSdk
import com.selradex.sdk.GoSdkService
import com.selradex.sdk.GoSdkVersion
import com.selradex.sdk.download.GoDownloadingSdk
import com.selradex.training.GoLessonsBundle
import com.selradex.training.learn.lesson.GoLesson
import com.selradex.training.learn.lesson.completion.checkStringExists
import com.intellij.CommonBundle
import com.intellij.openapi.project.Project
import com.intellij.ui.components.panels.NonOpaquePanel
import javax.swing.JButton
import training.dsl.LessonContext
import training.dsl.LessonUtil
import training.dsl.waitSmartModeStep
import training.ui.LearningUiHighlightingManager
import training.util.isToStringContains

class GoGenericsImplementMethods :
  GoLesson("Go.Generics.Implement.Missing.Methods",
           GoLessonsBundle.message("go.generics.implement.methods.name",
                                   LessonUtil.productName)) {

  /**
   * Shared by lessonContent and waitIndexingTasks. It is reset to true at each lesson start, then
   * overwritten when the first task runs.
   */
  private var goVersionLessThan118 = true

  override val lessonContent: LessonContext.() -> Unit = {
    goVersionLessThan118 = true
    prepareSample(loadSample("Generics.implement.methods.sample"))

    caret(7, 21)
    task("ShowIntentionActions") {
      val goVersion = project.getSdk().majorVersion
      // Kept in the field so the wait steps follow the version seen here, even after the user
      // switches SDK.
      goVersionLessThan118 = isGoLessThan118(project)

      if (isGoLessThan118(project)) {
        text(GoLessonsBundle.message("go.generics.running.code.missing.go118.quickfix",
                                     goVersion,
                                     action("ShowIntentionActions"),
                                     strong(GoBundle.message("go.fix.configure.go.sdk.text"))))

        // Advances when an item in the intention popup has text containing the configure-SDK fix
        // label.
        triggerAndBorderHighlight().listItem {
            val fixSdkText = GoBundle.message("go.fix.configure.go.sdk.text")
            it.isToStringContains(fixSdkText)
        }

        triggerAndFullHighlight { usePulsation = true }
          .explicitComponentDetection(JButton::class.java, null,
                                      GoGenericsImplementMethodsLessonContentLambdaInlinedComponentClosure0x0x1())
      }
    }

    task {
      if (isGoLessThan118(project)) {
        val addSdkToolTip = GoBundle.message("go.settings.sdk.add.button.tooltip", "")
                               .replace("(", "")
                               .replace(")", "")
          text(GoLessonsBundle.message(
          "go.generics.running.code.missing.go118.download.or.local",
          GoSdkVersion.GO_1_18,
          strong(addSdkToolTip),
          strong(GoBundle.message("go.settings.sdk.download.action.name").replace("\u2026", "")),
          strong(GoBundle.message("go.settings.sdk.add.action.name").replace("\u2026", "")),
          strong(CommonBundle.message("button.ok"))
        ))
          // Completes only once the project SDK reports a major version of at least 1.18.
          stateCheck {
              project.getSdk().majorVersion.isAtLeast(GoSdkVersion.GO_1_18)
          }
      }
    }

    if (goVersionLessThan118) {
        waitIndexingTasks()
    }
    actionTask("GotoNextError") {
        GoLessonsBundle.message(
            "go.goto.next.error",
            action(it)
        )
    }

    task {
      val buttonText = GoBundle.message("go.fix.implement.missing.methods.name")
      text(GoLessonsBundle.message("go.press.and.apply.fix",
                                   action("ShowIntentionActions"),
                                   strong(buttonText)))
      // the fix may also be applied from the action rows of the error tooltip
      trigger {
        ((it == "com.intellij.codeInsight.daemon.impl.DaemonTooltipWithActionRenderer\$addActionsRow\$2")
         || (it == "com.intellij.codeInsight.daemon.impl.DaemonTooltipWithActionRenderer\$addActionsRow\$1"))
      }

      triggerAndBorderHighlight().listItem {
          it.isToStringContains(buttonText)
      }

      // Completes once the file contains the stub method with the MyType receiver, which shows
      // that the fix was applied.
      stateCheck {
          checkStringExists(this, "func (m MyType) DoSomething() {")
      }
    }
  }

  private fun LessonContext.waitIndexingTasks() {
    task {
      if (goVersionLessThan118) {
        triggerAndBorderHighlight().explicitComponentDetection(NonOpaquePanel::class.java, null,
                                                               GoGenericsImplementMethodsWaitIndexingTasksLambdaInlinedComponentClosure0x1())
      }
    }

    task {
      if (goVersionLessThan118) {
        text(GoLessonsBundle.message("go.generics.running.code.missing.go118.downloading"))
        // Polls until the SDK is no longer a GoDownloadingSdk and also reports 1.18 or newer. A
        // finished download of an older version therefore keeps waiting.
        timerCheck {
            val downloading = (project.getSdk() is GoDownloadingSdk)
            !downloading && !isGoLessThan118(project)
        }
      }
    }

    waitBeforeContinue(300)
    task {
      if (goVersionLessThan118) {
        text(GoLessonsBundle.message("go.generics.running.code.missing.go118.indexing"))
        // Blocks the lesson until indexing ends, so that error navigation and the quick fix are
        // available in the following tasks.
        waitSmartModeStep()
      }
    }

    // Clears highlights left by the SDK steps before the error-navigation task begins.
    prepareRuntimeTask {
        LearningUiHighlightingManager.clearHighlights()
    }
  }

  /**
   * Compares only the major version against GO_1_18; for example, 1.17 gives true and 1.18 gives
   * false.
   */
  private fun isGoLessThan118(project: Project) = project.getSdk().majorVersion.isLessThan(GoSdkVersion.GO_1_18)
  private fun Project.getSdk(): GoSdk = GoSdkService.getInstance(this).getSdk(null)
}
