/*
 * Adapts the shared Search Everywhere lesson to Go. It seeds the learning project with Go files
 * and swaps the generic class-search steps for type-search steps. configurationTasks queues a
 * write action that writes a quadratic solver file and main.go. replaceClassWithTypes then walks
 * the learner through opening Go to Type, typing the query, and switching the search scope from
 * project files to all places. When showQuickDock is set, it adds a final quick documentation
 * step. The epilogue points the learner to the navigation module.
 */
package com.selradex.training.learn.lesson.navigation

import com.selradex.training.GoLessonsBundle
import com.intellij.openapi.actionSystem.impl.ActionButtonWithText
import com.intellij.openapi.application.invokeLater
import com.intellij.openapi.application.runWriteAction
import com.intellij.psi.search.EverythingGlobalScope
import training.dsl.LessonContext
import training.dsl.LessonUtil.checkInsideSearchEverywhere
import training.dsl.restoreAfterStateBecomeFalse
import training.dsl.triggerOnQuickDocumentationPopup
import training.learn.LessonsBundle
import training.learn.lesson.general.navigation.SearchEverywhereLesson
import training.project.ProjectUtils
import javax.swing.JList

class GoSearchEverywhereLesson : SearchEverywhereLesson() {
  private val quadraticSolverName = "quadraticEquationsSolver"
  private val quadraticSolverFile = "$quadraticSolverName.go"
  private val sampleFileName = "main"
  private val sampleFileFile = "$sampleFileName.go"
  /**
   * Overrides the base lesson's file names; resultFileName matches the solver file written in
   * configurationTasks.
   */
  override val sampleFilePath: String = "main.go"
  override val resultFileName = "$quadraticSolverName.go"

  override fun LessonContext.configurationTasks() {
    prepareRuntimeTask {
      val root = ProjectUtils.getCurrentLearningProjectRoot()
      // Both files are written only when the solver file is absent, so a project that already has
      // it is left untouched.
      if (root.findChild(quadraticSolverFile) == null) {
        invokeLater {
          runWriteAction {
            val interfaceFile = root.createChildData(this, quadraticSolverFile)
            interfaceFile.setBinaryContent(quadraticSolverContents.toByteArray())
            val mainFile = root.createChildData(this, sampleFileFile)
            mainFile.setBinaryContent(sampleFileContents.toByteArray())
          }
        }
      }
    }
  }

  override fun LessonContext.replaceClassWithTypes() {
    actionTask("GotoClass") {
      GoLessonsBundle.message("go.search.everywhere.goto.type", action(it))
    }
    task {
      text(GoLessonsBundle.message("go.search.everywhere.type.type.name",
                                   code("BufferedReaderCalculator"),
                                   code(goToClassSearchQuery)))

      // The step passes once the search field holds goToClassSearchQuery. The restore check is
      // tied to the Search Everywhere popup no longer being open.
      stateCheck { checkWordInSearch(goToClassSearchQuery) }
      restoreAfterStateBecomeFalse { !checkInsideSearchEverywhere() }

      test {
        type(goToClassSearchQuery)
      }
    }
    task {
      val globalScopeName = EverythingGlobalScope.getNameText()
      text(GoLessonsBundle.message("go.search.everywhere.use.all.places",
                                   strong(projectFilesScopeName),
                                   strong(globalScopeName)))
      // The project-files scope button is fully highlighted. The step completes when a button
      // named with the global scope name appears, which happens after the learner switches the
      // scope.
      triggerAndFullHighlight().component { ui: ActionButtonWithText ->
        ui.accessibleContext.accessibleName == projectFilesScopeName
      }
      triggerUI().component { ui: ActionButtonWithText ->
        ui.accessibleContext.accessibleName == globalScopeName
      }
      showWarning(GoLessonsBundle.message("go.search.everywhere.type.popup.closed.warning.message", action("GotoClass"))) {
        // The warning appears only while the popup is closed and focus is not in a list, and it
        // tells the learner to reopen Go to Type.
        !checkInsideSearchEverywhere() && focusOwner !is JList<*>
      }
      test {
        // The automated test switches the scope with the Alt+P shortcut instead of clicking the
        // button.
        invokeActionViaShortcut("ALT P")
      }
    }
    // The quick documentation step is added only when the base lesson's showQuickDock flag is
    // true.
    if (showQuickDock) {
      task("QuickJavaDoc") {
        text(GoLessonsBundle.message("go.search.everywhere.quick.documentation", action(it)))
        triggerOnQuickDocumentationPopup()
        restoreByUi()
        test { actions(it) }
      }
    }
  }

  override fun LessonContext.epilogue() {
    text(LessonsBundle.message("search.everywhere.navigation.promotion", strong(LessonsBundle.message("navigation.module.name"))))
  }

  /**
   * This becomes main.go; BufferedReaderCalculator is the type named in the search step's text.
   */
  private val sampleFileContents = """
          |package main
          |
          |type BufferedReaderCalculator struct{}
          |
          |func NewBufferedReaderCalculator() *BufferedReaderCalculator {
          |    return &BufferedReaderCalculator{}
          |}""".trimMargin()

  /**
   * This is the solver the type search finds. Solve branches on the discriminant b*b - 4*a*c. For
   * a=1, b=-3, c=2 the discriminant is 1, giving x1 = (3+1)/2 = 2 and x2 = (3-1)/2 = 1. A zero
   * discriminant prints the single root -b/(2a).
   */
  private val quadraticSolverContents = """
          |package main
          |
          |import (
          |    "fmt"
          |    "math"
          |)
          |
          |type QuadraticEquationsSolver struct{}
          |
          |func create() *QuadraticEquationsSolver {
          |    return &QuadraticEquationsSolver{}
          |}
          |
          |func (solver *QuadraticEquationsSolver) discriminant(a, b, c float64) float64 {
          |    return b*b - 4*a*c
          |}
          |
          |func (solver *QuadraticEquationsSolver) Solve(a, b, c float64) {
          |    d := solver.discriminant(a, b, c)
          |    if d < 0 {
          |        fmt.Println("No roots")
          |    } else if d > 0 {
          |        x1 := (-b + math.Sqrt(d)) / (2.0 * a)
          |        x2 := (-b - math.Sqrt(d)) / (2.0 * a)
          |        fmt.Printf("x1 = %v, x2 = %v\n", x1, x2)
          |    } else {
          |        fmt.Printf("x = %v\n", (-b) / (2.0 * a))
          |    }
          |}
          |""".trimMargin()
}
