/*
 * Matches the menu item whose text runs TestUnsafeAllocation. Items whose text also mentions
 * coverage or configuration are rejected.
 */
package com.selradex.training.learn.lesson.go125

import com.intellij.openapi.actionSystem.impl.ActionMenuItem
import training.dsl.TaskRuntimeContext
import java.awt.Component

class GoPulseTestingPackageUpdatesLessonContentLambdaInlinedComponentClosure0x10x1 : (TaskRuntimeContext, Component) -> Boolean {
  override fun invoke(taskContext: TaskRuntimeContext, component: Component): Boolean {
    // A component that is not an ActionMenuItem makes this cast throw a ClassCastException.
    val ui = component as ActionMenuItem
    // "Run 'TestUnsafeAllocation'" passes, while "Run 'TestUnsafeAllocation' with Coverage" fails
    // on the second check.
    return ui.text.contains("Run 'TestUnsafeAllocation")
           && !ui.text.contains("Coverage")
           && !ui.text.contains("Configuration")
  }
}
