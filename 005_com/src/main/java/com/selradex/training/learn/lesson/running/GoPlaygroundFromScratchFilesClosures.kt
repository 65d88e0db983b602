package com.selradex.training.learn.lesson.running

import com.intellij.openapi.actionSystem.impl.ActionButton
import com.intellij.openapi.actionSystem.impl.ActionMenu
import com.intellij.openapi.actionSystem.impl.ActionMenuItem
import com.intellij.openapi.editor.impl.EditorComponentImpl
import com.intellij.ui.components.JBCheckBox
import com.intellij.ui.tabs.impl.TabLabel
import com.selradex.i18n.GoBundle
import training.dsl.TaskRuntimeContext
import training.dsl.dropMnemonic
import java.awt.Component
import javax.swing.JDialog
import javax.swing.JRadioButton

// The components the playground lesson points at, found by their texts.

/** The "Open In" menu of the editor's context menu. */
class GoPlaygroundFromScratchFilesLessonContentLambdaInlinedComponentClosure0x0x1(private val openIn: String) : (TaskRuntimeContext, Component) -> Boolean {
  override fun invoke(context: TaskRuntimeContext, component: Component): Boolean = (component as ActionMenu).text == dropMnemonic(openIn)
}

/** The menu item that opens the selection in the playground. */
class GoPlaygroundFromScratchFilesLessonContentLambdaInlinedComponentClosure0x0x2(private val openInPlaygroundAction: String) : (TaskRuntimeContext, Component) -> Boolean {
  override fun invoke(context: TaskRuntimeContext, component: Component): Boolean =
    (component as ActionMenuItem).text == dropMnemonic(openInPlaygroundAction)
}

/** The tab of the scratch file the playground action opened. */
class GoPlaygroundFromScratchFilesLessonContentLambdaInlinedComponentClosure0x0x3 : (TaskRuntimeContext, Component) -> Boolean {
  override fun invoke(context: TaskRuntimeContext, component: Component): Boolean =
    (component as TabLabel).info.text?.contains("scratch") == true
}

/** The playground's run button. */
class GoPlaygroundFromScratchFilesLessonContentLambdaInlinedComponentClosure0x2x1 : (TaskRuntimeContext, Component) -> Boolean {
  override fun invoke(context: TaskRuntimeContext, component: Component): Boolean =
    (component as ActionButton).presentation.text == GoBundle.message("go.playground.actions.run.text")
}

/** The console of the playground's run, once the program has ended. */
class GoPlaygroundFromScratchFilesLessonContentLambdaInlinedComponentClosure0x2x2 : (TaskRuntimeContext, Component) -> Boolean {
  override fun invoke(context: TaskRuntimeContext, component: Component): Boolean =
    (component as EditorComponentImpl).text.contains("Program exited")
}

/** The playground's load button. */
class GoPlaygroundFromScratchFilesLessonContentLambdaInlinedComponentClosure0x4x1 : (TaskRuntimeContext, Component) -> Boolean {
  override fun invoke(context: TaskRuntimeContext, component: Component): Boolean =
    (component as ActionButton).presentation.text == GoBundle.message("go.playground.actions.load.text")
}

/** The load dialog. */
class GoPlaygroundFromScratchFilesLessonContentLambdaInlinedComponentClosure0x4x2 : (TaskRuntimeContext, Component) -> Boolean {
  override fun invoke(context: TaskRuntimeContext, component: Component): Boolean =
    (component as JDialog).title == GoBundle.message("go.playground.actions.load.text")
}

/** The load dialog's choice of a URL. */
class GoPlaygroundFromScratchFilesLessonContentLambdaInlinedComponentClosure0x5x1 : (TaskRuntimeContext, Component) -> Boolean {
  override fun invoke(context: TaskRuntimeContext, component: Component): Boolean =
    (component as JRadioButton).text == GoBundle.message("go.load.file.dialog.radio.url")
}

/** The load dialog's choice of a URL, once chosen. */
class GoPlaygroundFromScratchFilesLessonContentLambdaInlinedComponentClosure0x6x1 : (TaskRuntimeContext, Component) -> Boolean {
  override fun invoke(context: TaskRuntimeContext, component: Component): Boolean =
    (component as JRadioButton).text == GoBundle.message("go.load.file.dialog.radio.url") && component.isSelected
}

/** The "run locally" check box. */
class GoPlaygroundFromScratchFilesLessonContentLambdaInlinedComponentClosure0x9x1 : (TaskRuntimeContext, Component) -> Boolean {
  override fun invoke(context: TaskRuntimeContext, component: Component): Boolean =
    (component as JBCheckBox).text == GoBundle.message("go.playground.actions.run.locally.text")
}

/** The "run locally" check box while it is not checked. */
class GoPlaygroundFromScratchFilesLessonContentLambdaInlinedComponentClosure0x9x2 : (TaskRuntimeContext, Component) -> Boolean {
  override fun invoke(context: TaskRuntimeContext, component: Component): Boolean =
    (component as JBCheckBox).text == GoBundle.message("go.playground.actions.run.locally.text") && !component.isSelected
}

/** The "run locally" check box once it is checked. */
class GoPlaygroundFromScratchFilesLessonContentLambdaInlinedComponentClosure0x10x1 : (TaskRuntimeContext, Component) -> Boolean {
  override fun invoke(context: TaskRuntimeContext, component: Component): Boolean =
    (component as JBCheckBox).text == GoBundle.message("go.playground.actions.run.locally.text") && component.isSelected
}

/** The run button of the scratch file's run configuration. */
class GoPlaygroundFromScratchFilesLessonContentLambdaInlinedComponentClosure0x11x1(private val runName: String) : (TaskRuntimeContext, Component) -> Boolean {
  override fun invoke(context: TaskRuntimeContext, component: Component): Boolean =
    (component as ActionButton).presentation.text?.startsWith(runName) == true
}
