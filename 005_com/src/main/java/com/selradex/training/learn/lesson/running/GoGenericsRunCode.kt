/*
 * A lesson that checks the project's Go SDK version, guides the user to configure Go 1.18 or newer
 * when it is older, and waits for any SDK download and indexing to finish. It then has the user
 * run main.go from the context menu and share it to the Go Playground. The goVersionLessThan118
 * field links the stages: it is reset to true when the content is built and set again at run time
 * by the intention task. The waiting tasks from waitIndexingTasks read its latest value, so they
 * do nothing when the SDK is already new enough. Every version check goes through Project.getSdk,
 * which queries the SDK service again on each call, so a newly configured SDK is seen.
 */
package com.selradex.training.learn.lesson.running

import com.selradex.i18n.GoBundle
import com.selradex.sdk.GoSdk
import com.selradex.sdk.GoSdkService
import com.selradex.sdk.GoSdkVersion
import com.selradex.sdk.download.GoDownloadingSdk
import com.selradex.training.GoLessonsBundle
import com.selradex.training.learn.lesson.GoLesson
import com.intellij.CommonBundle
import com.intellij.execution.ExecutionBundle
import com.intellij.openapi.ide.CopyPasteManager
import com.intellij.openapi.progress.impl.BackgroundableProcessIndicator
import com.intellij.openapi.progress.impl.CoreProgressManager
import com.intellij.openapi.project.Project
import com.intellij.ui.components.panels.NonOpaquePanel
import java.awt.datatransfer.StringSelection
import javax.swing.JButton
import javax.swing.JEditorPane
import training.dsl.LessonContext
import training.dsl.LessonUtil
import training.dsl.TaskContext
import training.dsl.checkToolWindowState
import training.dsl.dropMnemonic
import training.dsl.defaultRestoreDelay
import training.dsl.proceedLink
import training.dsl.waitSmartModeStep
import training.ui.LearningUiHighlightingManager
import training.util.getActionById
import training.util.invokeActionForFocusContext
import training.util.isToStringContains

class GoGenericsRunCode :
  GoLesson("Go.Using.Generics", GoLessonsBundle.message("go.generics.running.code.name", LessonUtil.productName)) {
  private var goVersionLessThan118 = true
  private val DEMO_CONFIG_NAME = "main"
  private val DEMO_FILE_NAME = "$DEMO_CONFIG_NAME.go"
  private val DEMO_MODULE_NAME = "learn-go-project"

  override val sampleFilePath = "main.go"
  override val lessonContent: LessonContext.() -> Unit = {
    goVersionLessThan118 = true
    prepareSample(loadSample("Generics.in.go.files.sample"))
    prepareRuntimeTask {
      // Runs when the lesson starts: it stops any running process and deletes every run
      // configuration named main, so the run step begins with no earlier configuration. It also
      // empties the clipboard by putting an empty string on it.
      invokeActionForFocusContext(getActionById("Stop"))
      configurations(DEMO_CONFIG_NAME).forEach { runManager().removeConfiguration(it) }
      CopyPasteManager.getInstance().setContents(StringSelection(""))
    }
    caret(3, 17)
    // Check editing Go version.
    task("ShowIntentionActions") {
      // Used only in the message text, for example to show the user which older version is set.
      val goVersion = project.getSdk().majorVersion
      // Stored in a field because the waiting tasks read it when they run, after this task.
      goVersionLessThan118 = isGoLessThan118(project)
      // Check if Go version < 1.18
      if (isGoLessThan118(project)) {
        text(GoLessonsBundle.message("go.generics.running.code.missing.go118.quickfix", goVersion,
          action("ShowIntentionActions"), strong(GoBundle.message("go.fix.configure.go.sdk.text"))))

        // Invoke action or highlight button.
        triggerAndBorderHighlight().listItem { ui -> isToStringContains(ui, GoBundle.message("go.fix.configure.go.sdk.text")) }
        // Two triggers: choosing the matching item in the intention list, or pressing a JButton
        // found by the given detection closure, which pulses while highlighted.
        triggerAndFullHighlight { usePulsation = true }
          .explicitComponentDetection(JButton::class.java, null, GoGenericsRunCodeLessonContentLambdaInlinedComponentClosure0x1x1())


      }
    }
    task {
      // Check if Go version < 1.18
      if (isGoLessThan118(project)) {
        // The add-button tooltip has its parentheses removed and the action names lose their
        // ellipsis before being shown in strong text.
        text(GoLessonsBundle.message("go.generics.running.code.missing.go118.download.or.local",
          GoSdkVersion.GO_1_18, strong(GoBundle.message("go.settings.sdk.add.button.tooltip","").replace("(","").replace(")","")), strong(GoBundle.message("go.settings.sdk.download.action.name").replace("…","")),
          strong(GoBundle.message("go.settings.sdk.add.action.name").replace("…","")), strong(CommonBundle.message("button.ok"))))

        // Polled until the SDK reaches 1.18; for example, a 1.17 SDK keeps the task open and 1.18
        // completes it.
        stateCheck {
          // Check if the Go version >=1.18
          val sdk = project.getSdk()
          sdk.majorVersion.isAtLeast(GoSdkVersion.GO_1_18)
        }
      }
    }
    // Wait for the indexing to complete before proceeding to the
    // next step to run the sample code. This also waits for downloading SDK to complete if it's in progress.
    if (goVersionLessThan118) {
      // The flag starts true, so the waiting tasks are added; each of them checks the flag set
      // inside the version task when it runs and does nothing if that task found Go 1.18 or newer.
      waitIndexingTasks()
    }
    val runItem = "${dropMnemonic(ExecutionBundle.message("default.runner.start.action.text"))} " +
                  "'go build $DEMO_FILE_NAME'"
    val runItemMainContext = "${dropMnemonic(ExecutionBundle.message("default.runner.start.action.text"))} " +
                  "'go build learn-go-pr...'"
    lateinit var runElementId: TaskContext.TaskId
    task {
      // Saved so the following task can restore back to this step.
      runElementId = taskId
      text(GoLessonsBundle.message("go.running.code.context.menu"))
      proceedLink()
    }
    task {
      text(GoLessonsBundle.message("go.running.code.run.sample", strong(runItem),
        strong(ExecutionBundle.message("tool.window.name.run"))))
      checkToolWindowState("Run", true)
      // Goes back to the context-menu step after twice the default delay, but only once the run
      // popup is gone and no compiling background task is still running.
      restoreByUiAndBackgroundTask(
        taskTitleRegex = GoBundle.message("go.background.task.compiling.title"),
        delayMillis = defaultRestoreDelay * 2,
        restoreId = runElementId
      )
    }
    task {
      text(GoLessonsBundle.message("go.generics.running.code.playground",
        strong("The Go Playground"), action("GoShareInPlaygroundAction"), strong(CommonBundle.message("button.ok"))))
      trigger("GoShareInPlaygroundAction")
    }
    task {
      text(GoLessonsBundle.message("go.generics.running.code.click.link", strong("Run")))
      // Returns false until the focused component is a JEditorPane whose text contains the share
      // confirmation, so any other focus keeps the check polling.
      stateCheck {
        // Ensure that the result is posted to The Go Playground.
        val browser = focusOwner
        if (browser is JEditorPane) {
          val txt = browser.text
          return@stateCheck isToStringContains(txt, "File shared in the Go Playground")
        }
        return@stateCheck false
      }
    }
  }
  private fun TaskContext.restoreByUiAndBackgroundTask(
    taskTitleRegex: String,
    delayMillis: Int = 0,
    restoreId: TaskContext.TaskId? = null,
  ) {
    val regex = Regex(taskTitleRegex)
    // The condition holds only when the previous task's UI is missing or hidden and no matching
    // background task runs; a closed popup during compilation therefore waits until compiling
    // ends.
    return restoreState(restoreId, delayMillis) {
      val ui = previous.ui

      return@restoreState (ui == null || !ui.isShowing) && !isBackgroundableTaskRunning(regex)
    }
  }
  private fun isBackgroundableTaskRunning(titleRegex: Regex): Boolean {
    return CoreProgressManager.getCurrentIndicators().any {
      // find matches anywhere in the title, so the regex need not cover the whole title.
      it is BackgroundableProcessIndicator && it.isRunning && titleRegex.find(it.title) != null
    }
  }

  /**
   * Adds, in order, a panel highlight, a wait for the download to finish and the version to reach
   * 1.18, a pause, a wait for smart mode, and a cleanup of highlights.
   */
  private fun LessonContext.waitIndexingTasks() {
    task {
      if (goVersionLessThan118) {
        triggerAndBorderHighlight().explicitComponentDetection(NonOpaquePanel::class.java, null, GoGenericsRunCodeWaitIndexingTasksLambdaInlinedComponentClosure0x1())
      }
    }
    task {
      if (goVersionLessThan118) {
        text(GoLessonsBundle.message("go.generics.running.code.missing.go118.downloading"))
        timerCheck {
          // Holds only when the SDK is no longer a downloading placeholder and its version is at
          // least 1.18.
          return@timerCheck !(project.getSdk() is GoDownloadingSdk) && !isGoLessThan118(project)
        }
      }
    }
    waitBeforeContinue(300)
    task {
      if (goVersionLessThan118) {
        text(GoLessonsBundle.message("go.generics.running.code.missing.go118.indexing"))
        waitSmartModeStep()
      }
    }
    // Removes the border highlight left by the first waiting task.
    prepareRuntimeTask {
      LearningUiHighlightingManager.clearHighlights()
    }
  }
  private fun isGoLessThan118(project: Project) :Boolean {
    val sdk = project.getSdk()
    // For example, a 1.17 SDK returns true and a 1.18 SDK returns false.
    return sdk.majorVersion.isLessThan(GoSdkVersion.GO_1_18)
  }
  private fun Project.getSdk(): GoSdk {
    val sdkService = GoSdkService.getInstance(this)
    return sdkService.getSdk(null) // Accesses the SDK.
  }
}
