/*
 * Reports whether an editor component shows the panic that AllocsPerRun raises when it is called
 * during a parallel test.
 */
package com.selradex.training.learn.lesson.go125

import com.intellij.openapi.editor.impl.EditorComponentImpl
import training.dsl.TaskRuntimeContext
import java.awt.Component

class GoPulseTestingPackageUpdatesLessonContentLambdaInlinedComponentClosure0x10x2 : (TaskRuntimeContext, Component) -> Boolean {
  override fun invoke(taskContext: TaskRuntimeContext, component: Component): Boolean {
    val ui = component as EditorComponentImpl
    // This is a substring match, so the message may sit anywhere in the editor text, among other
    // test output.
    return ui.text.contains("panic: testing: AllocsPerRun called during parallel test [recovered, repanicked]")
  }
}
