/*
 * Matches a run menu item in either of two ways: a plain Run entry without coverage or
 * configuration wording, or any entry naming the run target file held by the supplied updates
 * object.
 */
package com.selradex.training.learn.lesson.go125

import com.intellij.openapi.actionSystem.impl.ActionMenuItem
import training.dsl.TaskRuntimeContext
import java.awt.Component

class GoPulseTestingPackageUpdatesLessonContentLambdaInlinedComponentClosure0x4x1(private val updates: GoPulseTestingPackageUpdates) : (TaskRuntimeContext, Component) -> Boolean {
  override fun invoke(taskContext: TaskRuntimeContext, component: Component): Boolean {
    // The file-name branch sits outside the exclusions, so "Run with Coverage" still matches if
    // its text contains runItemFileName.
    val ui = component as ActionMenuItem
    // A plain "Run" item, or any item mentioning the lesson's run target file
    return (ui.text.contains("Run")
            && !ui.text.contains("Coverage")
            && !ui.text.contains("Configuration"))
           || ui.text.contains(updates.runItemFileName)
  }
}
