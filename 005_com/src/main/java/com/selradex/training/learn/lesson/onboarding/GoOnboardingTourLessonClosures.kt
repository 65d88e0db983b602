package com.selradex.training.learn.lesson.onboarding

import com.intellij.openapi.actionSystem.impl.ActionButton
import com.intellij.openapi.actionSystem.impl.ActionMenuItem
import com.intellij.openapi.editor.ex.EditorGutterComponentEx
import com.selradex.training.learn.lesson.GoIndexingProgressDetection
import training.dsl.TaskRuntimeContext
import training.learn.LearnBundle
import java.awt.Component
import java.awt.Rectangle

class GoOnboardingTourLessonWaitIndexingTasksLambdaInlinedComponentClosure0x1 : GoIndexingProgressDetection()

/** The run mark in the gutter of the lesson's editor: the line of `func main()`. */
class GoOnboardingTourLessonRunTasksLambdaInlinedComponentPartClosure0x1 : (TaskRuntimeContext, EditorGutterComponentEx) -> Rectangle? {
  override fun invoke(context: TaskRuntimeContext, ui: EditorGutterComponentEx): Rectangle? {
    val editor = context.editor
    if (ui.editor != editor) return null
    val offset = editor.document.text.indexOf("func main()")
    if (offset < 0) return null
    val y = editor.visualLineToY(editor.document.getLineNumber(offset))
    return Rectangle(0, y, ui.width, editor.lineHeight)
  }
}

/** The context menu's item that runs the file (or, from the project view, the project's main package). */
class GoOnboardingTourLessonRunTasksLambdaInlinedComponentClosure1x1(private val runItemPart: String,
                                                                    private val runItemMainContext: String) : (TaskRuntimeContext, Component) -> Boolean {
  override fun invoke(context: TaskRuntimeContext, component: Component): Boolean {
    val text = (component as ActionMenuItem).text ?: return false
    return text.startsWith(runItemPart) || text == runItemMainContext
  }
}

/** The stripe button of the Project tool window. */
class GoOnboardingTourLessonProjectTasksLambdaInlinedComponentClosure1x1 : (TaskRuntimeContext, Component) -> Boolean {
  override fun invoke(context: TaskRuntimeContext, component: Component): Boolean = (component as ActionButton).presentation.text == "Project"
}

/** The stripe button of the Learn tool window. */
class GoOnboardingTourLessonOpenLearnToolwindowLambdaInlinedComponentClosure0x1 : (TaskRuntimeContext, Component) -> Boolean {
  override fun invoke(context: TaskRuntimeContext, component: Component): Boolean =
    (component as ActionButton).presentation.text == LearnBundle.message("toolwindow.stripe.Learn")
}
