/*
 * Builds a Go lesson in which the learner jumps from a method to its interface declaration in an
 * internal directory, looks at that file's highlighted editor tab, and then reformats the file.
 * Before the steps start, a runtime task queues one write action that removes any existing
 * internal directory. When no interface.go sits at the project root, it queues a second write
 * action that recreates the directory holding an unformatted interface.go. The steps then run in
 * this order: go to super method, confirm via a proceed link, clear highlights, and reformat.
 */
package com.selradex.training.learn.lesson.navigation

import com.selradex.i18n.GoBundle
import com.selradex.training.GoLessonsBundle
import com.selradex.training.learn.lesson.GoLesson
import com.intellij.ide.IdeBundle
import com.intellij.openapi.application.ApplicationBundle
import com.intellij.openapi.application.invokeLater
import com.intellij.openapi.application.runWriteAction
import com.intellij.openapi.options.OptionsBundle
import com.intellij.ui.tabs.impl.TabLabel
import training.dsl.LessonContext
import training.dsl.LessonUtil
import training.dsl.dropMnemonic
import training.dsl.highlightAllFoundUi
import training.dsl.proceedLink
import training.project.ProjectUtils
import training.ui.LearningUiHighlightingManager

class GoNavigateToInternalAndBuildConstraints : GoLesson("Go.Navigation.Internal.And.Build.Constraints",
                                                         GoLessonsBundle.message("go.to.internal.directory.name")) {
  private val demoInterfaceName = "interface"
  private val demoInterfaceFile = "$demoInterfaceName.go"
  private val demoDirectoryName = "internal"

  override val lessonContent: LessonContext.() -> Unit = {
    prepareRuntimeTask {
      val root = ProjectUtils.getCurrentLearningProjectRoot()
      // invokeLater runs queued actions on the UI thread in the order they were queued, so this
      // deletion happens before the creation queued below.
      if (root.findChild(demoDirectoryName) != null) {
        invokeLater {
          runWriteAction {
            // The child is looked up again when the write action actually runs, and ?. skips the
            // delete if it is already gone by then.
            root.findChild(demoDirectoryName)?.delete(this@prepareRuntimeTask)
          }
        }
      }
      if (root.findChild(demoInterfaceFile) == null) {
        invokeLater {
          runWriteAction {
            // Creates internal/interface.go, filled with the text of interfaceFileContents.
            val dir = root.createChildDirectory(this, demoDirectoryName)
            val interfaceFile = dir.createChildData(this, demoInterfaceFile)
            interfaceFile.setBinaryContent(interfaceFileContents.toByteArray())
          }
        }
      }
    }
    prepareSample(loadSample("Navigate.to.internal.and.build.constraints.sample"))
    caret(11, 19)
    task {
      text(GoLessonsBundle.message("go.to.internal.directory",
                                   LessonUtil.getProductName(), action("GotoSuperMethod"), code("internal"), code("Report()")))
      trigger("GotoSuperMethod")
    }
    highlightAllFoundUi<TabLabel>(clearPreviousHighlights = true, highlightInside = true, usePulsation = true) {
      // Only the editor tab titled interface.go is highlighted, with pulsation, so the learner can
      // see which file the jump opened.
      it.info.text == "interface.go"
    }
    task {
      text(GoLessonsBundle.message("go.to.internal.directory.hover.over.tab", code("interface.go")))
      proceedLink()
    }
    prepareRuntimeTask {
      // Clears the tab highlight before the reformat step so it does not stay on screen during it.
      LearningUiHighlightingManager.clearHighlights()
    }
    task {
      text(GoLessonsBundle.message("go.to.internal.directory.reformat.gofmt.on.save", code("interface.go"), action("ReformatCode"),
                                   strong("gofmt"), strong(GoBundle.message("go.fmt.run.gofmt.on.code.reformat.label").dropMnemonic()),
                                   strong(ApplicationBundle.message("settings.code.style.tab.title.other")),
                                   strong(OptionsBundle.message("configurable.group.editor.settings.display.name") + " | " +
                                          IdeBundle.message("configurable.CodeStyle.display.name") + " | Go")))
      trigger("ReformatCode")
    }
  }

  /**
   * This is read only when the lesson lambda runs after construction, so declaring it below
   * lessonContent still works. The interface body and its closing brace share one unindented line,
   * so reformatting visibly changes the file.
   */
  private val interfaceFileContents = """
        |package internal
        |
        |type ReportTemperature interface {
        |Report() string}
        |""".trimMargin()
}
