package com.selradex.training.learn.lesson.generics

import com.intellij.idea.ActionsBundle
import com.intellij.openapi.actionSystem.impl.ActionMenuItem
import com.intellij.ui.tabs.impl.TabLabel
import com.selradex.training.learn.lesson.GoConfigureSdkButtonDetection
import com.selradex.training.learn.lesson.GoIndexingProgressDetection
import training.dsl.TaskRuntimeContext
import training.dsl.dropMnemonic
import java.awt.Component

class GoGeneratingTestsForGenericsLessonContentLambdaInlinedComponentClosure0x0x1 : GoConfigureSdkButtonDetection()

/** The "Generate..." item of the editor's context menu. */
class GoGeneratingTestsForGenericsLessonContentLambdaInlinedComponentClosure0x6x1 : (TaskRuntimeContext, Component) -> Boolean {
  override fun invoke(context: TaskRuntimeContext, component: Component): Boolean =
    (component as ActionMenuItem).text == dropMnemonic(ActionsBundle.message("action.Generate.text"))
}

/** The tab of the generated test file. */
class GoGeneratingTestsForGenericsLessonContentLambdaInlinedComponentClosure0x6x2 : (TaskRuntimeContext, Component) -> Boolean {
  override fun invoke(context: TaskRuntimeContext, component: Component): Boolean =
    (component as TabLabel).info.text?.endsWith("_test.go") == true
}

class GoGeneratingTestsForGenericsWaitIndexingTasksLambdaInlinedComponentClosure0x1 : GoIndexingProgressDetection()

class GoGenericsImplementMethodsLessonContentLambdaInlinedComponentClosure0x0x1 : GoConfigureSdkButtonDetection()

class GoGenericsImplementMethodsWaitIndexingTasksLambdaInlinedComponentClosure0x1 : GoIndexingProgressDetection()

class GoGenericsInspectionsLessonContentLambdaInlinedComponentClosure0x0x1 : GoConfigureSdkButtonDetection()

class GoGenericsInspectionsWaitIndexingTasksLambdaInlinedComponentClosure0x1 : GoIndexingProgressDetection()
