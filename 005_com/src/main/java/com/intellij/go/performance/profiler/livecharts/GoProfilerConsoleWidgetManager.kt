/*
 * Project service that wraps run consoles in a profiler-widget console and remembers, per run
 * configuration, the last wrapper made for it, so a repeated add replaces the earlier binding.
 * Calls must come on the EDT; the plain map has no locking.
 */
package com.intellij.go.performance.profiler.livecharts

import com.selradex.execution.GoRunConfigurationBase
import com.intellij.execution.ui.ConsoleView
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.intellij.util.concurrency.annotations.RequiresEdt
import kotlinx.coroutines.CoroutineScope

@Service(Service.Level.PROJECT)
class GoProfilerConsoleWidgetManager(val scope: CoroutineScope) {
  private val myBindings: MutableMap<GoRunConfigurationBase<*>, GoConsoleWithProfilerWidget> = mutableMapOf()

  @RequiresEdt
  fun addWidgetToConsole(configuration: GoRunConfigurationBase<*>, console: ConsoleView): ConsoleView {
    val consoleWithWidget = GoConsoleWithProfilerWidget(console, configuration, scope)
    myBindings[configuration] = consoleWithWidget
    return consoleWithWidget
  }

  @RequiresEdt
  fun removeConsole(console: GoConsoleWithProfilerWidget) {
    // Compares by reference, dropping every key bound to this wrapper.
    myBindings.values.removeIf { it === console }
  }

  companion object {
    @JvmStatic
    fun getInstance(project: Project): GoProfilerConsoleWidgetManager = project.service<GoProfilerConsoleWidgetManager>()
  }
}
