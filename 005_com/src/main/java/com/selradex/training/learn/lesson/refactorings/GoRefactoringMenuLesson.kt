/*
 * Runs an interactive Go lesson on the refactoring quick-list popup, using the base lesson's task
 * DSL to drive the editor. The steps run in a fixed order: introduce a constant for 2.0, extract
 * the distance expression into a method, inline calculateMidPoint, then restore the refactoring
 * options informer. Each task shows a bundled message, highlights the UI element to choose, and
 * moves on only when a trigger or state check on the popup or document holds. Later tasks expect
 * the text left by earlier refactorings, so their caret targets and expected strings depend on
 * that order.
 */
package com.selradex.training.learn.lesson.refactorings

import com.selradex.i18n.GoBundle
import com.selradex.training.GoLessonsBundle
import com.selradex.training.learn.lesson.completion.checkStringExists
import com.intellij.idea.ActionsBundle
import com.intellij.openapi.editor.impl.EditorComponentImpl
import com.intellij.refactoring.RefactoringBundle
import com.intellij.refactoring.introduce.inplace.OccurrencesChooser
import com.intellij.ui.EngravedLabel
import javax.swing.JButton
import javax.swing.JLabel
import org.intellij.lang.annotations.Language
import training.dsl.LessonContext
import training.dsl.LessonUtil
import training.dsl.LessonUtil.restoreIfModifiedOrMoved
import training.dsl.TaskContext
import training.dsl.TaskTestContext
import training.dsl.dropMnemonic
import training.dsl.parseLessonSample
import training.dsl.restoreRefactoringOptionsInformer
import training.dsl.showWarningIfInplaceRefactoringsDisabled
import training.learn.LessonsBundle
import training.learn.lesson.general.refactorings.RefactoringMenuLessonBase
import training.util.isToStringContains

class GoRefactoringMenuLesson
  :
  RefactoringMenuLessonBase(
    "go.refactoring.menu.lesson.name"
  ) {
  @Language("go")
  override val sample = parseLessonSample(
    """
    |package main
    |
    |import (
    |	"fmt"
    |	"math"
    |)
    |
    |func main() {
    |  // Coordinates of Point A
    |  x1, y1 := 3.0, 4.0
    |  // Coordinates of Point B
    |  x2, y2 := 10.0, 20.0
    |
    |  // Calculate distance between A and B
    |  distance := math.Sqrt(math.Pow(x2-x1, 2.0) + math.Pow(y2-y1, 2.0))
    |  fmt.Printf("Distance between A and B: %f\n", distance)
    |
    |  // Calculate midpoint between A and B
    |  midX2, midY2 := calculateMidPoint(x1, x2, 2.0, y1, y2)
    |  midX, midY := midX2, midY2
    |  fmt.Printf("Midpoint between A and B: (%f, %f)\n", midX, midY)
    |}
    |
    |func calculateMidPoint(x1 float64, x2 float64, y float64, y1 float64, y2 float64) (float64, float64) {
    |  midX2 := (x1 + x2) / y
    |  midY2 := (y1 + y2) / y
    |  return midX2, midY2
    |}
    """.trimMargin()
  )

  override val lessonContent: LessonContext.() -> Unit = {
    extractConstantTasks()
    moreRefactoringsTasks()
    restoreRefactoringOptionsInformer()
  }

  private fun LessonContext.extractConstantTasks() {
    // Loads the sample into the editor so that caret positions and text checks in the tasks below
    // match it.
    prepareSample(sample)

    showWarningIfInplaceRefactoringsDisabled()

    lateinit var showPopupTaskId: TaskContext.TaskId

    task("Refactorings.QuickListPopupAction") {
      caret(15, 41)
      showPopupTaskId = taskId
      text(GoLessonsBundle.message("go.refactoring.menu.show.refactoring.list", action(it)))
      val refactorThis = RefactoringBundle.message("refactor.this.title")
      // The task completes once the popup's engraved "Refactor This" title label is visible.
      triggerUI().component { eng: EngravedLabel ->
        refactorThis in eng.text
      }
      test { actions(it) }
    }

    // In test mode, the lesson waits until the editor has lost focus before the next task runs.
    if (TaskTestContext.inTestMode) {
      task {
        stateCheck { focusOwner !is EditorComponentImpl }
      }
    }

    task {
      val introduceConstant = ActionsBundle.message("action.IntroduceConstant.text").dropMnemonic()
      text(GoLessonsBundle.message("go.refactoring.menu.introduce.parameter.eng",
                                   code("2.0"), strong(introduceConstant), action("EditorEnter")))
      // Choosing the Introduce Constant item is highlighted, and the task completes when the
      // occurrences chooser list appears, since its items are BaseReplaceChoice.
      triggerAndBorderHighlight().listItem { item -> item.isToStringContains(introduceConstant) }
      triggerUI().listItem { item ->
        item is OccurrencesChooser.BaseReplaceChoice
      }
    }

    task("EditorChooseLookupItem") {
      text(GoLessonsBundle.message("go.refactoring.menu.start.refactoring", strong(replaceAllString),
                                   code("2.0")))
      // The count of 3 matches replaceAllString: main holds two 2.0 literals in the distance
      // expression and one in the calculateMidPoint call.
      triggerAndBorderHighlight().listItem { item -> (item as? OccurrencesChooser.BaseReplaceChoice)?.formatDescription(3) == replaceAllString }
      stateCheck {
        checkStringExists(this, "const y = 2.0")
      }
    }

    task("NextTemplateVariable") {
      text(GoLessonsBundle.message("go.choose.name", LessonUtil.rawEnter()))
      trigger(it) {
        // Completes when no inplace rename is active, which happens after Enter accepts the
        // proposed constant name.
        !hasInplaceRename()
      }
      test(waitEditorToBeReady = false) { actions(it) }
    }
  }

  private fun LessonContext.moreRefactoringsTasks() {
    waitBeforeContinue(300)

    val extractMethodLine = "math.Sqrt"
    // Puts the caret on the first math.Sqrt, which is inside the distance expression.
    caret(extractMethodLine)
    task {
      restoreIfModifiedOrMoved()
      val extractMethod = ActionsBundle.message("action.ExtractMethod.text").dropMnemonic()
      text(GoLessonsBundle.message("go.refactoring.menu.extract.method",
                                   action("Refactorings.QuickListPopupAction"), code(extractMethodLine),
                                   strong(ActionsBundle.message("action.ExtractMethod.text").dropMnemonic()),
                                   action(extractMethod)))
      triggerAndBorderHighlight().listItem { item -> item.isToStringContains(extractMethod) }
      // This parameter string is compared for exact equality, so any change to the sample or to
      // how the dialog orders parameters stops the task from completing.
      triggerUI().component { eng: EngravedLabel ->
        eng.text == "x2 float64, x1 float64, y float64, y2 float64, y1 float64"
      }
    }

    // This is the distance expression after both of its 2.0 literals were replaced by the constant
    // y.
    val actionMethodString = "math.Sqrt(math.Pow(x2-x1, y) + math.Pow(y2-y1, y))"

    task {
      text(GoLessonsBundle.message("go.refactoring.menu.select.math.sqrt", action("EditorEnter")))
      triggerAndBorderHighlight().listItem { item -> item.isToStringContains(actionMethodString) }
      stateCheck {
        checkStringExists(this, "x2 float64, x1 float64, y float64, y2 float64, y1 float64")
      }
    }

    task("NextTemplateVariable") {
      text(GoLessonsBundle.message("go.choose.name", LessonUtil.rawEnter()))
      trigger(it) {
        !hasInplaceRename()
      }
      test(waitEditorToBeReady = false) { actions(it) }
    }

    // This string matches only the declaration, because the call site reads calculateMidPoint(x1,
    // x2 instead.
    caret("calculateMidPoint(x1 float64")
    task {
      restoreIfModifiedOrMoved()
      val inlineMethod = GoBundle.message("go.refactoring.inline.command.name").dropMnemonic()
      text(GoLessonsBundle.message("go.refactoring.menu.inline.refactoring",
                                   action("Refactorings.QuickListPopupAction"),
                                   strong(inlineMethod)))
      triggerAndBorderHighlight().listItem { item: Any -> item.isToStringContains(inlineMethod) }
      // The label's HTML is matched exactly, mnemonic underlines included, so the task completes
      // only when the inline dialog names calculateMidPoint.
      triggerUI().component { eng: JLabel ->
        eng.text == "<html><b><u>f</u></b>unc <b><u>c</u></b>alculateMidPoint (...)</html>"
      }
    }

    task {
      val refactor = RefactoringBundle.message("refactor.button").dropMnemonic()
      text(GoLessonsBundle.message("go.refactoring.inline.dialog", strong(refactor)))
      triggerAndBorderHighlight().component { button: JButton -> button.text.contains(refactor) }
      // Both conditions must hold: focus has returned to the editor after the dialog closes, and
      // the inlined body line, spelled midX22, is present.
      stateCheck {
        focusOwner is EditorComponentImpl &&
        checkStringExists(this, "midX22 := (x1 + x2) / y")
      }
    }
  }

  override val helpLinks: Map<String, String>
    get() = mapOf(
      Pair(LessonsBundle.message("refactoring.menu.help.link"),
           LessonUtil.getHelpLink("refactoring-source-code.html#refactoring_invoke")))

  // The 3 must agree with the three 2.0 occurrences in main, because the chooser item's text is
  // compared with this string.
  private val replaceAllString: String get() = RefactoringBundle.message("replace.all.occurrences", 3)
}
