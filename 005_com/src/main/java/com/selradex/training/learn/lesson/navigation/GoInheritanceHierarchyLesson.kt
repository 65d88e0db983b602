/*
 * A guided lesson for navigating Go implementations and hierarchies. It first writes three Go
 * sample files into the learning project. It then runs a fixed chain of tasks: go to
 * implementations of the interface method Foo, pick one, return to the interface method, reopen
 * implementations and pin them into the Find tool window, then hide that window. It finishes by
 * opening the call hierarchy, hiding it, and opening the type hierarchy. Several checks rely on
 * atDeclarationPosition, which ties progress to the caret sitting on the shared Foo signature.
 */
package com.selradex.training.learn.lesson.navigation

import com.selradex.training.GoLessonsBundle
import com.selradex.training.learn.lesson.GoLesson
import com.intellij.icons.AllIcons
import com.intellij.openapi.application.invokeLater
import com.intellij.openapi.application.runWriteAction
import com.intellij.openapi.editor.impl.EditorComponentImpl
import com.intellij.openapi.wm.impl.content.BaseLabel
import com.intellij.ui.InplaceButton
import com.intellij.ui.UIBundle
import training.dsl.LessonContext
import training.dsl.LessonUtil
import training.dsl.LessonUtil.restoreIfModifiedOrMoved
import training.dsl.TaskContext
import training.dsl.TaskRuntimeContext
import training.dsl.checkToolWindowState
import training.dsl.closeAllFindTabs
import training.dsl.defaultRestoreDelay
import training.dsl.sdkConfigurationTasks
import training.project.ProjectUtils

class GoInheritanceHierarchyLesson : GoLesson("go.view.hierarchies.lesson", GoLessonsBundle.message("go.view.hierarchies.lesson.name")) {

  override val sampleFilePath: String = "main.go"
  private val fileStructureFile = "filestructuredemo.go"
  private val typesFile = "types.go"
  private val mainFile= "main.go"
  /**
   * The interface method text must match, character for character, the string that caret()
   * searches for and that atDeclarationPosition compares against.
   */
  private val mainFileContents = """
package main

type SomeInterface interface {
	Foo(demo *FileStructureDemo)
}
""".trimIndent()
  /**
   * DerivedClass2.Foo has the interface signature and so is one implementation target;
   * FileStructureDemo's own Foo() takes no parameter, so atDeclarationPosition never matches it.
   */
  private val fileStructureContents = """
package main

import "fmt"

type FileStructureDemo struct{}

type DerivedClass2 struct{}

func (dc *DerivedClass2) Foo(demo *FileStructureDemo) {
	demo.Foo()
}

func (fsd *FileStructureDemo) HelloWorld() {
	fmt.Println("Hello world!")
}

func (fsd *FileStructureDemo) Welcome() {
	fmt.Println("ExampleSoft is aiming to create the best IDEs in the world!")
}

// Implement other methods similarly...

func (fsd *FileStructureDemo) Foo() {
	fmt.Println("Just another method to illustrate fast file structure search :)")
}

func (fsd *FileStructureDemo) Boo() {
	fmt.Println("Just another method to illustrate fast file structure search :)")
}
""".trimIndent()

  /**
   * Two more implementations of the signature; SecondLevelClassA embeds DerivedClass1, which gives
   * the type hierarchy step a nesting to show.
   */
  private val typesFileContents = """
package main

type SecondLevelClassA struct {
	DerivedClass1
}

func (slc *SecondLevelClassA) Foo(demo *FileStructureDemo) {
	demo.Foo()
}

type DerivedClass1 struct{}

func (dc *DerivedClass1) Foo(demo *FileStructureDemo) {
	demo.Boo()
}
""".trimIndent()


  override val lessonContent: LessonContext.() -> Unit = {

    sdkConfigurationTasks()
    prepareRuntimeTask {
      val projectRoot = ProjectUtils.getCurrentLearningProjectRoot()
      // Only filestructuredemo.go is checked, so if it already exists none of the three files are
      // written again.
      if (projectRoot.findChild(fileStructureFile) == null) {
        // Virtual file writes must run inside a write action on the UI thread, hence invokeLater
        // wrapping runWriteAction.
        invokeLater {
          runWriteAction {
            val myFileStructureFile = projectRoot.createChildData(this, fileStructureFile)
            myFileStructureFile.setBinaryContent(fileStructureContents.toByteArray())
            val myTypesFile = projectRoot.createChildData(this, typesFile)
            myTypesFile.setBinaryContent(typesFileContents.toByteArray())
            val myMainFile = projectRoot.createChildData(this, mainFile)
            myMainFile.setBinaryContent(mainFileContents.toByteArray())
          }
        }
      }
    }

    caret("Foo(demo *FileStructureDemo)")

    actionTask("GotoImplementation") {
      restoreIfModifiedOrMoved()

      GoLessonsBundle.message("go.view.hierarchies.goto.implementation", action(it), code("Foo"))
    }

    task {
      text(GoLessonsBundle.message("go.view.hierarchies.choose.any.implementation", LessonUtil.rawEnter()))
      // Passes only once the caret is on the Foo signature in one of the two implementation files;
      // staying on the interface in main.go does not count.
      stateCheck {
        (virtualFile.name == fileStructureFile || virtualFile.name == typesFile) && atDeclarationPosition()
      }
      // If the editor regains focus before an implementation is chosen, the lesson rolls back to
      // the previous step after the default delay.
      restoreState(delayMillis = defaultRestoreDelay) {
        focusOwner is EditorComponentImpl
      }
      test {
        // The pause gives the implementations popup time to open before Enter picks its selected
        // entry.
        Thread.sleep(1000)
        invokeActionViaShortcut("ENTER")
      }
    }

    task("GotoSuperMethod") {

      text(GoLessonsBundle.message("go.view.hierarchies.navigate.to.base", action(it), icon(AllIcons.Gutter.ImplementingMethod)))

      // Completes when navigation lands back on the interface method declaration in main.go.
      stateCheck {
        virtualFile.name == mainFile && atDeclarationPosition()
      }

      restoreIfModifiedOrMoved()

      test {
        actions(it)
      }
    }

    task("GotoImplementation") {

      text(GoLessonsBundle.message("go.view.hierarchies.invoke.implementations.again", icon(AllIcons.Gutter.ImplementedMethod), action(it)))

      // The pin button inside the implementations popup is located by its Pin_tab icon and
      // highlighted; finding it completes the task.
      triggerAndFullHighlight().component { btn: InplaceButton ->
        btn.icon == AllIcons.General.Pin_tab
      }

      restoreIfModifiedOrMoved()

      test {
        actions(it)
      }
    }

    task {
      before {
        // Existing Find tabs are closed first so the label that appears next comes from pinning.
        closeAllFindTabs()
      }

      text(GoLessonsBundle.message("go.view.hierarchies.open.in.find.tool.window", findToolWindow(), icon(AllIcons.General.Pin_tab)))

      triggerUI().component { lbl: BaseLabel ->
        lbl.name == "Find"
      }

      restoreState(delayMillis = defaultRestoreDelay) {
        focusOwner is EditorComponentImpl
      }

      test {
        ideFrame {
          // previous.ui is the pin button found by the preceding task's trigger; the test clicks
          // it twice.
          val tab = previous.ui!!
          jComponent(this, tab).click()
          jComponent(this, tab).click()
        }
      }
    }

    task("HideActiveWindow") {

      text(GoLessonsBundle.message("go.view.hierarchies.hide.find.tool.window", action(it), findToolWindow()))

      // Completes when the Find tool window is no longer visible.
      checkToolWindowState("Find", false)

      restoreIfModifiedOrMoved()

      test {
        actions(it)
      }
    }

    actionTask("CallHierarchy") {
      restoreIfModifiedOrMoved()

      GoLessonsBundle.message("go.view.hierarchies.open.method.hierarchy", action(it))
    }

    task("HideActiveWindow") {
      text(GoLessonsBundle.message("go.view.hierarchies.hide.method.hierarchy", hierarchyToolWindow(), action(it)))

      checkToolWindowState("Hierarchy", false)

      restoreIfModifiedOrMoved()

      test {
        actions(it)
      }
    }

    actionTask("TypeHierarchy") {
      restoreIfModifiedOrMoved()

      GoLessonsBundle.message("go.view.hierarchies.open.type.hierarchy", action(it))
    }

  }


  /**
   * Takes the document text from the caret offset to the end and checks whether it starts with the
   * signature. With the caret at the end of the file the slice is empty, so the result is false.
   */
  private fun TaskRuntimeContext.atDeclarationPosition(): Boolean {
    val document = editor.document
    val text = document.charsSequence
    return text.subSequence(editor.caretModel.currentCaret.offset, text.length).startsWith("Foo(demo *FileStructureDemo)")
  }

  /**
   * Localized Find tool window name, shown in bold in lesson text.
   */
  private fun TaskContext.findToolWindow() = strong(UIBundle.message("tool.window.name.find"))

  private fun TaskContext.hierarchyToolWindow() = strong(UIBundle.message("tool.window.name.hierarchy"))

}
