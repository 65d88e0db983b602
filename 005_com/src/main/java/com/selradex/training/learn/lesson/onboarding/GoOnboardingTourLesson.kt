/*
 * Drives an interactive onboarding tour for Go on a small sample program in the learning project.
 * lessonContent first resets that project, then calls the private LessonContext extensions in a
 * fixed order: project view, indexing, run, debug, completion, intention actions and Search
 * Everywhere. Each later step relies on the editor text left by earlier ones. The class keeps
 * state between the lesson and onLessonEnd: the user's tool-stripe and main-toolbar settings and
 * the Search Everywhere popup location. onLessonEnd writes these back, clears the saved location
 * and hands feedback data, with SDK names loaded on a pooled thread, to the module's language
 * support.
 */
package com.selradex.training.learn.lesson.onboarding

import com.selradex.i18n.GoBundle
import com.selradex.sdk.GoSdkService
import com.selradex.sdk.combobox.GoSdkList
import com.selradex.training.GoLessonsBundle
import com.selradex.training.learn.lesson.GoLesson
import com.intellij.execution.ExecutionBundle
import com.intellij.execution.ui.UIExperiment
import com.intellij.icons.AllIcons
import com.intellij.ide.ui.UISettings
import com.intellij.ide.util.PropertiesComponent
import com.intellij.idea.ActionsBundle
import com.intellij.openapi.actionSystem.IdeActions
import com.intellij.openapi.actionSystem.impl.ActionButton
import com.intellij.openapi.actionSystem.impl.ActionMenuItem
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.invokeLater
import com.intellij.openapi.application.runWriteAction
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.editor.LogicalPosition
import com.intellij.openapi.editor.ex.EditorGutterComponentEx
import com.intellij.openapi.fileEditor.FileEditorManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectManager
import com.intellij.openapi.ui.popup.Balloon
import com.intellij.openapi.util.SystemInfo
import com.intellij.openapi.util.WindowStateService
import com.intellij.openapi.wm.ToolWindowId
import com.intellij.openapi.wm.ToolWindowManager
import com.intellij.openapi.wm.impl.FocusManagerImpl
import com.intellij.ui.UIBundle
import com.intellij.ui.components.fields.ExtendableTextField
import com.intellij.ui.components.panels.NonOpaquePanel
import com.intellij.ui.tree.TreeVisitor
import com.intellij.util.ui.UIUtil
import com.intellij.util.ui.tree.TreeUtil
import com.intellij.xdebugger.XDebuggerManager
import java.awt.Point
import java.awt.event.KeyEvent
import java.util.concurrent.CompletableFuture
import javax.swing.JTree
import javax.swing.JWindow
import javax.swing.tree.TreePath
import training.dsl.LearningBalloonConfig
import training.dsl.LessonContext
import training.dsl.LessonUtil
import training.dsl.LessonUtil.actionName
import training.dsl.LessonUtil.checkEditorModification
import training.dsl.LessonUtil.rawKeyStroke
import training.dsl.LessonUtil.restoreIfModified
import training.dsl.LessonUtil.restoreIfModifiedOrMoved
import training.dsl.TaskContext
import training.dsl.TaskRuntimeContext
import training.dsl.TaskTestContext
import training.dsl.parseLessonSample
import training.dsl.showEndOfLessonDialogAndFeedbackForm
import training.dsl.dropMnemonic
import training.dsl.highlightButtonById
import training.dsl.highlightDebugActionsToolbar
import training.dsl.showInvalidDebugLayoutWarning
import training.dsl.highlightRunToolbar
import training.dsl.checkToolWindowState
import training.dsl.gotItStep
import training.dsl.lineWithBreakpoints
import training.dsl.proposeRestoreForInvalidText
import training.dsl.triggerOnEditorText
import training.dsl.proceedLink
import training.dsl.waitSmartModeStep
import training.dsl.showBalloonOnHighlightingComponent
import training.dsl.defaultRestoreDelay
import training.learn.LearnBundle
import training.learn.course.LessonProperties
import training.learn.lesson.general.run.clearBreakpoints
import training.learn.lesson.general.run.toggleBreakpointTask
import training.project.ProjectUtils
import training.ui.LearningUiHighlightingManager
import training.ui.LearningUiManager
import training.ui.shouldCollectFeedbackResults
import training.ui.getFeedbackProposedPropertyName
import training.util.LessonEndInfo
import training.util.getActionById
import training.util.getCallBackActionId
import training.util.invokeActionForFocusContext
import training.util.isToStringContains

class GoOnboardingTourLesson : GoLesson("Go.Onboarding.Tour",
                                        GoLessonsBundle.message("go.onboarding.lesson.name", LessonUtil.productName)) {

  companion object {
    /**
     * Same string as the id passed to the GoLesson constructor above.
     */
    const val LESSON_ID: String = "Go.Onboarding.Tour"
  }

  /**
   * Run configurations with this name are removed when the lesson starts, and the demo file name
   * is built from it.
   */
  private val DEMO_CONFIG_NAME = "main"
  private val DEMO_FILE_NAME = DEMO_CONFIG_NAME + ".go"

  /**
   * Directory and version-file names in the learning project root; both are deleted when the
   * lesson starts.
   */
  private val demoDirectoryName = "img"
  private val featureTrainerVersion = "feature-trainer-version.txt"

  override val properties: LessonProperties = LessonProperties(true, false)

  /**
   * The lesson is marked to be skipped by the scripted lesson tests.
   */
  override val testScriptProperties: TaskTestContext.TestScriptProperties = TaskTestContext.TestScriptProperties(skipTesting = true)

  /**
   * Read on each access rather than cached, so every read and write goes to the current UISettings
   * instance.
   */
  private val uiSettings: UISettings
    get() = UISettings.getInstance()
  /**
   * Popup location saved before the lesson moves the Search Everywhere popup; null means the popup
   * was not moved, and onLessonEnd resets it to null.
   */
  private var backupPopupLocation: Point? = null
  /**
   * Saved copies of the user's settings, written back in onLessonEnd. The defaults match the
   * values checkUiSettings needs, so writing them back does nothing when no change was made.
   */
  private var hideToolStripesPreference = false
  private var showMainToolbarPreference = true

  /**
   * Caret 2 sits right after the return expression and is where the completion step inserts text;
   * the unnamed caret at the start of the return line is sample.startOffset, used for the
   * breakpoint. The loop sums 5+6+7+8 = 26 and returns the sum, while the lesson text cites 6.5,
   * the result of 26 / 4.
   */
  val sample = parseLessonSample("""package main

import "fmt"

func findAverage(a []int) float64<caret id=3/> {
	count := 4
	sum := 0
	for i := 0; i < count; i++ {
		sum += (a[i])
	}

	<caret>return float64(sum)<caret id=2/>
}

func main() {
	i := []int{5, 6, 7, 8}
	fmt.Println("AVERAGE", findAverage(i))
}""")

  /**
   * The remark about returning to the welcome screen is added only when exactly one project is
   * open; with none or several it is empty.
   */
  private fun returnToWelcomeScreenRemark(): String {
    val isSingleProject = ProjectManager.getInstance().openProjects.size == 1
    return if (isSingleProject) GoLessonsBundle.message("go.onboarding.return.to.welcome") else ""
  }

  override val lessonContent: LessonContext.() -> Unit = {
    prepareRuntimeTask {
      // Stops any running process first, so the run and debug steps start from a known state.
      invokeActionForFocusContext(getActionById("Stop"))

      // Removes existing "main" configurations, so running the file later creates a new temporary
      // configuration.
      configurations(DEMO_CONFIG_NAME).forEach {
        runManager().removeConfiguration(it)
      }
      val root = ProjectUtils.getCurrentLearningProjectRoot()
      // Each file change runs later under a write action, because the virtual file system can only
      // be changed that way. The child is looked up again inside the action, and the safe call
      // skips it if it is already gone.
      if (root.findChild(demoDirectoryName) != null) {
        invokeLater {
          runWriteAction {
            root.findChild(demoDirectoryName)?.delete(this@prepareRuntimeTask)
          }
        }
      }
      if (root.findChild(featureTrainerVersion) != null) {
        invokeLater {
          runWriteAction {
            root.findChild(featureTrainerVersion)?.delete(this@prepareRuntimeTask)
          }
        }
      }
      // Creates an empty main.go if it is missing; prepareSample later fills the editor with the
      // sample text.
      if (root.findChild(DEMO_FILE_NAME) == null) {
        invokeLater {
          runWriteAction {
            root.createChildData(this@prepareRuntimeTask, DEMO_FILE_NAME)
          }
        }
      }
    }

    clearBreakpoints()

    checkUiSettings()

    projectTasks()

    prepareSample(sample)

    openLearnToolwindow()

    waitIndexingTasks()

    runTasks()

    debugTasks()

    completionSteps()

    contextActions()

    waitBeforeContinue(500)

    searchEverywhereTasks()

    task {
      // The closing text gets a callback that runs the CloseProject action and another that resets
      // the modules view in the Learn panel.
      text(GoLessonsBundle.message("go.onboarding.epilog",
                                                  getCallBackActionId("CloseProject"),
                                                  returnToWelcomeScreenRemark(),
                                                  LearningUiManager.addCallback { LearningUiManager.resetModulesView() }))
    }
  }

  /**
   * Feedback data is prepared before the settings and popup position are restored, and the
   * end-of-lesson dialog is shown last.
   */
  override fun onLessonEnd(project: Project, lessonEndInfo: LessonEndInfo) {
    prepareFeedbackData(project, lessonEndInfo)
    // With a null backup, the restore call receives null just as when the popup was never moved.
    LessonUtil.restorePopupPosition(project, "search.everywhere.popup", backupPopupLocation)
    backupPopupLocation = null
    uiSettings.hideToolStripes = hideToolStripesPreference
    uiSettings.showNewMainToolbar = showMainToolbarPreference
    uiSettings.fireUISettingsChanged()
    showEndOfLessonDialogAndFeedbackForm(this, lessonEndInfo, project)
  }

  private fun prepareFeedbackData(project: Project, lessonEndInfo: LessonEndInfo) {
    // Feedback data is built only when feedback collection is on, and only once: the property
    // checked below marks that feedback was already proposed for this language.
    if (!shouldCollectFeedbackResults()) return

    val langSupport = module.primaryLanguage
    if (langSupport == null) {
      logger<GoOnboardingTourLesson>().error("Onboarding lesson has no language support for some magical reason")
      return
    }

    val configPropertyName = getFeedbackProposedPropertyName(langSupport)

    if (PropertiesComponent.getInstance().getBoolean(configPropertyName, false)) return

    // The future is handed over while still incomplete; it completes when reloadSdks reports its
    // list on the pooled thread, mapped to SDK names.
    val futureList = CompletableFuture<List<String>>()
    ApplicationManager.getApplication().executeOnPooledThread {
      GoSdkList.getInstance().reloadSdks(project) { list ->
        futureList.complete(list.map { it.name })
      }
    }
    // Records "none" when the project SDK has no name.
    val usedSdk = GoSdkService.getInstance(project).getSdk(null).name ?: "none"
    langSupport.setOnboardingFeedbackData(
      GoOnboardingFeedbackData(lessonEndInfo, futureList, usedSdk, configPropertyName)
    )
  }

  private fun LessonContext.debugTasks() {
    clearBreakpoints()

    // The position is filled in at run time from the editor, so the breakpoint task and the later
    // restore check see the real line of sample.startOffset.
    var logicalPosition = LogicalPosition(0, 0)
    prepareRuntimeTask {
      logicalPosition = editor.offsetToLogicalPosition(sample.startOffset)
    }

    caret(sample.startOffset)
    // Waits for a breakpoint on the return line; the values passed into the text are the sum 26
    // printed by the sample and the 6.5 the text cites.
    toggleBreakpointTask(sample, { logicalPosition }, false) {
      text(GoLessonsBundle.message("go.onboarding.balloon.click.here"),
           LearningBalloonConfig(Balloon.Position.below, 0, cornerToPointerDistance = 20))
      text(GoLessonsBundle.message("go.onboarding.toggle.breakpoint.1", code("6.5"), code("findAverage"), code("26")))
      text(GoLessonsBundle.message("go.onboarding.toggle.breakpoint.2"))
    }

    highlightButtonById("Debug", false, false)
    actionTask("Debug") {
      val macNote = if (SystemInfo.isMac) " " + GoLessonsBundle.message("go.debug.function.calls.mac.note") else ""
      showBalloonOnHighlightingComponent(GoLessonsBundle.message("go.onboarding.balloon.start.debugging"))
      // Goes back to the breakpoint step unless the set of breakpoint lines is exactly the return
      // line, so an extra or removed breakpoint also triggers a restore.
      restoreState {
        lineWithBreakpoints() != setOf(logicalPosition.line)
      }
      restoreIfModified(sample)
      GoLessonsBundle.message("go.onboarding.start.debugging", icon(AllIcons.Actions.StartDebugger)) + macNote
    }

    // Stores the id of this empty task, placed before the debug toolbar is highlighted, so the
    // got-it step below can return to it if its UI disappears.
    lateinit var debuggerGotItTaskId: TaskContext.TaskId
    task {
      debuggerGotItTaskId = taskId
    }
    highlightDebugActionsToolbar()

    task {
      rehighlightPreviousUi = true
      gotItStep(Balloon.Position.above, 0, GoLessonsBundle.message("go.onboarding.balloon.about.debug.panel",
                                                                              strong(UIBundle.message("tool.window.name.debug")),
                                                                              strong(GoLessonsBundle.message(
                                                                                "go.debug.function.calls.lesson.name"))),
                cornerToPointerDistance = 130)

      restoreByUi(debuggerGotItTaskId)
    }

    highlightButtonById("Stop", false, false)
    task {
      // The balloon goes above the Stop button in the new debugger UI and to its right otherwise.
      // When several components match, the one lowest on screen, with the largest y, gets the
      // balloon.
      val position = if (UIExperiment.isNewDebuggerUIEnabled()) Balloon.Position.above else Balloon.Position.atRight
      showBalloonOnHighlightingComponent(GoLessonsBundle.message("go.onboarding.balloon.stop.debugging"), position, 35) { list ->
        list.maxByOrNull { it.locationOnScreen.y }
      }
      text(GoLessonsBundle.message("go.onboarding.stop.debugging", icon(AllIcons.Actions.Suspend)))
      restoreIfModified(sample)
      // Completes once no debug session is active, whichever way the user stopped it.
      stateCheck {
        XDebuggerManager.getInstance(project).currentSession == null
      }
    }
    prepareRuntimeTask {
      LearningUiHighlightingManager.clearHighlights()
    }

    task {
      text(GoLessonsBundle.message("go.onboarding.close.debug.tool.window",
                                              strong(UIBundle.message("tool.window.name.debug")),
                                              action("ActivateDebugToolWindow")))
      // Completes when the Debug tool window exists and is hidden.
      stateCheck {
        val toolWindow = ToolWindowManager.getInstance(project).getToolWindow(ToolWindowId.DEBUG)
        toolWindow != null && !toolWindow.isVisible
      }
    }
    prepareRuntimeTask {
      LearningUiHighlightingManager.clearHighlights()
    }
  }

  /**
   * Highlights a panel found by the given detection closure, explains indexing and waits for smart
   * mode. It then pauses 300 ms before removing the highlight.
   */
  private fun LessonContext.waitIndexingTasks() {
    task {
      triggerAndBorderHighlight().explicitComponentDetection(NonOpaquePanel::class.java, null,
                                                             GoOnboardingTourLessonWaitIndexingTasksLambdaInlinedComponentClosure0x1())
    }
    task {
      text(GoLessonsBundle.message("go.onboarding.indexing.description"))

      waitSmartModeStep()
    }
    waitBeforeContinue(300)

    prepareRuntimeTask {
      LearningUiHighlightingManager.clearHighlights()
    }
  }

  private fun LessonContext.runTasks() {
    val runText = dropMnemonic(ExecutionBundle.message("default.runner.start.action.text"))
    // If the bundle text is "Run", runItem reads "Run 'go build main.go'". runItemPart is its
    // prefix, used to match menu items whose label may be cut short, and runItemMainContext is the
    // shortened project-level label; both go to the menu-item detection.
    val runItem = "$runText 'go build " + DEMO_FILE_NAME + "'"
    val runItemPart = "$runText 'go build"
    val runItemMainContext = "$runText 'go build learn-go-pr...'"

    task {
      // Marks a part of the editor gutter chosen by the detection closure, which the following
      // task can point its balloon at.
      triggerAndBorderHighlight().explicitComponentPartDetection(EditorGutterComponentEx::class.java,
                                                                 GoOnboardingTourLessonRunTasksLambdaInlinedComponentPartClosure0x1())
    }

    task {
      text(GoLessonsBundle.message("go.onboarding.context.menu", icon(AllIcons.Actions.Execute), code("main")))
      text(GoLessonsBundle.message("go.onboarding.click.run.button", icon(AllIcons.Actions.Execute)))
      text(GoLessonsBundle.message("go.onboarding.click.run.button.balloon"),
           LearningBalloonConfig(Balloon.Position.above, 0, cornerToPointerDistance = 20))
      // Highlights the menu item the user should pick; the closure matches ActionMenuItem
      // components against the two labels built above.
      triggerAndBorderHighlight().explicitComponentDetection(ActionMenuItem::class.java, null,
                                                             GoOnboardingTourLessonRunTasksLambdaInlinedComponentClosure1x1(runItemPart,
                                                                                                                           runItemMainContext))

      restoreIfModified(sample)
    }

    task {
      text(GoLessonsBundle.message("go.onboarding.run.sample", strong(runItem), action("RunClass")))
      // Completes when the Run tool window is shown, which happens once the program has been
      // started.
      checkToolWindowState(ToolWindowId.RUN, true)
      restoreIfModified(sample)
    }

    highlightRunToolbar(false, false)

    task {
      text(GoLessonsBundle.message("go.onboarding.temporary.configuration.description",
                                                  strong(ActionsBundle.actionText("NewUiRunWidget")),
                                                  icon(AllIcons.Actions.Execute),
                                                  icon(AllIcons.Actions.StartDebugger),
                                                  icon(AllIcons.Actions.Profile),
                                                  icon(AllIcons.General.RunWithCoverage),
                                                  icon(AllIcons.Actions.More)))
      // duplicateMessage = false keeps the balloon text out of the lesson pane, where the
      // description above is already shown.
      gotItStep(Balloon.Position.below, 0, GoLessonsBundle.message("go.onboarding.run.widget.balloon"), duplicateMessage = false)

      restoreIfModified(sample)
    }
  }

  /**
   * Asks the user to open the Learn tool window from the highlighted button, then clears
   * highlights and returns focus to the editor so the next steps act on the sample.
   */
  private fun LessonContext.openLearnToolwindow() {
    task {
      triggerAndBorderHighlight().explicitComponentDetection(ActionButton::class.java, null,
                                                             GoOnboardingTourLessonOpenLearnToolwindowLambdaInlinedComponentClosure0x1())
    }
    task {
      text(GoLessonsBundle.message("go.onboarding.balloon.open.learn.toolbar", strong(LearnBundle.message("toolwindow.stripe.Learn"))),
           LearningBalloonConfig(Balloon.Position.atRight, 0, true))
      stateCheck {
        val toolWindow = ToolWindowManager.getInstance(project).getToolWindow("Learn")
        toolWindow != null && toolWindow.isVisible
      }

      restoreIfModified(sample)
    }
    prepareRuntimeTask {
      LearningUiHighlightingManager.clearHighlights()
      requestEditorFocus()
    }
  }

  private fun LessonContext.checkUiSettings() {
    showInvalidDebugLayoutWarning()

    // When tool stripes are shown and the new main toolbar is on, nothing needs changing. Two
    // empty tasks are registered instead of the prompt and the settings change, and the saved
    // preferences keep their defaults.
    if (!uiSettings.hideToolStripes && uiSettings.showNewMainToolbar) {
      task { }
      task { }
      return
    }

    // Otherwise the user is told about the change and must click proceed. Only then are the
    // current values saved and the needed settings applied, and fireUISettingsChanged makes the UI
    // pick them up.
    task {
      text(GoLessonsBundle.message("go.onboarding.change.ui.settings"))
      proceedLink()
    }
    prepareRuntimeTask {
      hideToolStripesPreference = uiSettings.hideToolStripes
      showMainToolbarPreference = uiSettings.showNewMainToolbar
      uiSettings.hideToolStripes = false
      uiSettings.showNewMainToolbar = true
      uiSettings.fireUISettingsChanged()
    }
  }

  /**
   * Hides the standard tool windows, leads the user to open the Project view, then has them find
   * and open the demo file there.
   */
  private fun LessonContext.projectTasks() {
    prepareRuntimeTask {
      LessonUtil.hideStandardToolwindows(project)
    }
    task {
      triggerAndBorderHighlight().explicitComponentDetection(ActionButton::class.java, null,
                                                             GoOnboardingTourLessonProjectTasksLambdaInlinedComponentClosure1x1())
    }
    task {
      text(GoLessonsBundle.message("go.onboarding.project.view.description", action("ActivateProjectToolWindow")))
      text(GoLessonsBundle.message("go.onboarding.balloon.project.view"),
           LearningBalloonConfig(Balloon.Position.atRight, 0, cornerToPointerDistance = 8))
      // Captured by the lambda below so the project root row is collapsed once per task and not on
      // every visit.
      var collapsed = false
      // Matches the first path component against "LearnGoProject". The collapse runs later on the
      // UI thread instead of inside the tree check.
      triggerAndBorderHighlight().treeItem { runtimeContext, tree, path ->
        val result = path.pathCount >= 1 && isToStringContains(path.getPathComponent(0), "LearnGoProject")
        if (result) {
          if (!collapsed) {
            invokeLater {
              tree.collapsePath(path)
            }
          }

          collapsed = true
        }
        result
      }
    }
    // The demo file is matched at depth three: root, then one level, then the file, so the path
    // needs at least three components.
    fun isDemoFilePath(path: TreePath): Boolean {
      return (path.pathCount >= 3 && isToStringContains(path.getPathComponent(2), DEMO_FILE_NAME))
    }
    task {
      text(GoLessonsBundle.message("go.onboarding.balloon.project.directory"), LearningBalloonConfig(Balloon.Position.atRight, 0, true))

      triggerAndBorderHighlight().treeItem { _, _, path ->
        isDemoFilePath(path)
      }
      restoreByUi()
    }
    task {
      text(GoLessonsBundle.message("go.onboarding.balloon.open.file", strong(DEMO_FILE_NAME)),
           LearningBalloonConfig(Balloon.Position.atRight, 0, true))
      stateCheck {
        FileEditorManager.getInstance(project).selectedTextEditor != null && virtualFile.name == DEMO_FILE_NAME
      }
      // Restores when the previous UI is not a tree, when no visible row is the demo file, or when
      // the tree showing that row is hidden; it stays put only while the row is visible in a
      // showing tree.
      restoreState {
        (previous.ui as? JTree)?.takeIf { tree ->
          TreeUtil.visitVisibleRows(tree) { path ->
            if (isDemoFilePath(path))
              TreeVisitor.Action.INTERRUPT
            else
              TreeVisitor.Action.CONTINUE
          } != null
        }?.let { !it.isShowing } ?: true
      }
    }
  }

  /**
   * Inserts " / float64()" after the return expression with the caret inside the parentheses, so
   * the line reads "return float64(sum) / float64()". The user then completes "count" inside it.
   */
  private fun LessonContext.completionSteps() {
    val completionPositionId = 2
    prepareRuntimeTask {
      // Sets the new sample and puts focus back in the editor, so typing goes straight to the
      // inserted text.
      val newSample = sample.insertAtPosition(completionPositionId, " / float64(<caret>)")
      setSample(newSample)
      FocusManagerImpl.getInstance(project).requestFocusInProject(editor.contentComponent, project)
    }
    task {
      val textToFind = "float64()"
      // The highlight offset is length - 1 = 8, the position between the two parentheses of
      // "float64()".
      triggerOnEditorText(textToFind, textToFind.length - 1)
    }

    task {
      text(GoLessonsBundle.message("go.onboarding.type.division", code(" / float64()")))
      text(GoLessonsBundle.message("go.onboarding.start.typing", code("co")))
      text(GoLessonsBundle.message("go.onboarding.start.typing.balloon", code("co")), LearningBalloonConfig(Balloon.Position.below, 0))

      // Waits until the completion list shows the item whose string form contains "string=count;",
      // the local variable count.
      triggerAndBorderHighlight().listItem { _, element ->
        // `string=count` in the very specific line in a completion list
        isToStringContains(element, "string=count;")
      }
      proposeRestoreForInvalidText("count")
    }
    task {
      text(GoLessonsBundle.message("go.onboarding.select.item", code("count"), action("EditorChooseLookupItem")))
      text(GoLessonsBundle.message("go.onboarding.invoke.completion.tip", action(IdeActions.ACTION_CODE_COMPLETION)))
      stateCheck {
        // Completes when checkEditorModification reports that "/float64(count)" was added at caret
        // 2.
        checkEditorModification(sample, completionPositionId, "/float64(count)")
      }
    }
  }

  private fun LessonContext.contextActions() {
    val reformatMessage = GoBundle.message("go.fix.unwrap.parens.name")
    // Places the caret in "a[i])" so the intention list offers the parentheses fix for "(a[i])".
    caret("a[i])")
    task {
      triggerOnEditorText("(a[i])")
    }
    task("ShowIntentionActions") { actionId ->
      text(GoLessonsBundle.message("go.onboarding.invoke.intention.for.warning.1"))
      text(GoLessonsBundle.message("go.onboarding.invoke.intention.for.warning.2", action(actionId)))
      text(GoLessonsBundle.message("go.onboarding.invoke.intention.for.warning.balloon", action(actionId)),
           LearningBalloonConfig(Balloon.Position.below, 0, cornerToPointerDistance = 50))

      triggerAndBorderHighlight().listItem { _, element ->
        isToStringContains(element, reformatMessage)
      }
      // Goes back if the editor text is changed or the caret is moved off the highlighted place
      // before the list opens.
      restoreIfModifiedOrMoved()
    }
    task {
      text(GoLessonsBundle.message("go.onboarding.select.fix", strong(reformatMessage)))
      // Any change from the previous sample text counts as applying the fix; the step does not
      // check which fix was chosen.
      stateCheck {
        previous.sample.text != editor.document.text
      }

      restoreByUi(delayMillis = defaultRestoreDelay)
    }

    // Title of the export fix, looked up again each time it is used and matched against the
    // intention list.
    fun returnTypeMessage() = GoBundle.message("go.fix.export.name")

    caret("Average")
    task {
      // Highlights "findAverage" in the editor; the caret was placed on "Average" inside it just
      // before.
      triggerOnEditorText("findAverage", null, true)
    }
    task("ShowIntentionActions") { actionId ->
      text(GoLessonsBundle.message("go.onboarding.invoke.intention.for.code", code("findAverage"), action(actionId)))
      text(GoLessonsBundle.message("go.onboarding.invoke.intention.for.code.balloon", action(actionId)),
           LearningBalloonConfig(Balloon.Position.below, 0, cornerToPointerDistance = 50))
      triggerAndBorderHighlight().listItem { _, item ->
        isToStringContains(item, returnTypeMessage())
      }
    }
    task {
      text(GoLessonsBundle.message("go.onboarding.apply.intention", strong(returnTypeMessage()), LessonUtil.rawEnter()))
      // The rename must reach both the declaration and the call in main before the step completes.
      stateCheck {
        checkStringExists("FindAverage(a []int)") && checkStringExists("FindAverage(i)")
      }
    }
  }

  private fun LessonContext.searchEverywhereTasks() {
    val toggleCase = ActionsBundle.message("action.EditorToggleCase.text")
    // Moves the caret to the "AVERAGE" string literal that the toggle-case action will change.
    caret("AVERAGE", true)

    task("SearchEverywhere") { searchEverywhereAction ->
      text(GoLessonsBundle.message("go.onboarding.invoke.search.everywhere.1", strong(toggleCase), code("AVERAGE")))
      text(GoLessonsBundle.message("go.onboarding.invoke.search.everywhere.2", rawKeyStroke(KeyEvent.VK_SHIFT),
                                              actionName(searchEverywhereAction)))
      triggerAndBorderHighlight().explicitComponentDetection(ExtendableTextField::class.java, null,
                                                             GoOnboardingSearchEverywhereDetection())
      restoreIfModifiedOrMoved()
    }
    // Before the step, the Search Everywhere popup is moved if it would cover the code, and the
    // old saved location is kept for onLessonEnd.
    task {
      before {
        val popupComponent = previous.ui ?: return@before
        val popupWindow = UIUtil.getParentOfType(JWindow::class.java, popupComponent) ?: return@before

        val oldPopupLocation = WindowStateService.getInstance(project).getLocation("search.everywhere.popup")

        // The second adjustment runs only when the first made no change. The old location is kept
        // only when either call moved the popup.
        if (LessonUtil.adjustSearchEverywherePosition(this, popupWindow, "Average(i)") ||
            LessonUtil.adjustPopupPosition(project, popupWindow)) {
          backupPopupLocation = oldPopupLocation
        }
      }

      text(GoLessonsBundle.message("go.onboarding.search.everywhere.description", code("AVERAGE"),
                                              code(GoLessonsBundle.message("toggle.case.part"))))

      val uiText = ActionsBundle.actionText("EditorToggleCase")
      triggerAndBorderHighlight().listItem { _, element ->
        isToStringContains(element, uiText)
      }

      restoreByUi()
      restoreIfModifiedOrMoved()
    }
    task {
      text(GoLessonsBundle.message("go.onboarding.apply.action", strong(toggleCase), LessonUtil.rawEnter()))
      // After toggling, "AVERAGE" becomes "average", so the document contains a quote followed by
      // lowercase "average".
      stateCheck {
        editor.document.text.contains("\"average")
      }

      restoreByUi(delayMillis = defaultRestoreDelay)
    }
    text(GoLessonsBundle.message("go.onboarding.case.changed"))
  }

  /**
   * Plain substring search over the whole document, with no regard to where the match is.
   */
  fun TaskRuntimeContext.checkStringExists(string: String): Boolean {
    val text = editor.document.text
    return text.contains(string)
  }
}
