package com.selradex.inspections.fmtstring

import com.selradex.inspections.core.GoCallableDescriptor
import com.selradex.inspections.core.GoFunctionDescriptor
import com.selradex.inspections.core.GoMethodDescriptor
import com.intellij.openapi.components.PersistentStateComponent
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.State
import com.intellij.openapi.components.Storage

/**
 * The functions and methods of the project that are not taken for printf-like functions, kept between runs as
 * `importPath name` or `importPath Receiver name` lines.
 */
@Service(Service.Level.PROJECT)
@State(name = "GoExcludedPrintfFuncs", storages = [Storage("goExcludedPrintfFuncs.xml")])
class GoExcludedPrintfFuncsPersistentSet : PersistentStateComponent<GoExcludedPrintfFuncsPersistentSet.State> {
  class State {
    var functions: MutableList<String> = mutableListOf()
  }

  private var state = State()

  val descriptors: List<GoCallableDescriptor>
    get() = state.functions.mapNotNull { line ->
      val parts = line.split(' ')
      when (parts.size) {
        2 -> GoFunctionDescriptor(parts[0], parts[1])
        3 -> GoMethodDescriptor(parts[0], parts[1], parts[2])
        else -> null
      }
    }

  fun add(descriptor: GoCallableDescriptor) {
    val line = line(descriptor)
    if (line !in state.functions) state.functions += line
  }

  fun remove(descriptor: GoCallableDescriptor) {
    state.functions -= line(descriptor)
  }

  private fun line(descriptor: GoCallableDescriptor): String = when (descriptor) {
    is GoFunctionDescriptor -> "${descriptor.importPath} ${descriptor.name}"
    is GoMethodDescriptor -> "${descriptor.importPath} ${descriptor.receiver} ${descriptor.name}"
  }

  override fun getState(): State = state

  override fun loadState(state: State) {
    this.state = state
  }
}
