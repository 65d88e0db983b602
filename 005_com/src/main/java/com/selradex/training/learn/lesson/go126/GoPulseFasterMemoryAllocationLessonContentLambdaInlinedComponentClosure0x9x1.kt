/*
 * Predicate that casts a component to an editor component and returns true only when its text
 * contains both "BenchmarkAlloc" and "ns/op".
 */
package com.selradex.training.learn.lesson.go126

import com.intellij.openapi.editor.impl.EditorComponentImpl

import java.awt.Component

import training.dsl.TaskRuntimeContext

class GoPulseFasterMemoryAllocationLessonContentLambdaInlinedComponentClosure0x9x1 : (TaskRuntimeContext, Component) -> Boolean {
  override fun invoke(rt: TaskRuntimeContext, c: Component): Boolean =
    (c as EditorComponentImpl).text.contains("BenchmarkAlloc") && c.text.contains("ns/op")
}
