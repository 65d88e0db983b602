/*
 * Adds the profiler widget to a Go run console through the project's widget manager. This happens
 * only when the registry flag is on, the run uses the default executor, and the configuration
 * needs no target preparation. In every other case the console is returned unchanged.
 */
package com.intellij.go.performance.profiler.livecharts

import com.selradex.execution.GoRunConfigurationBase
import com.selradex.execution.extension.GoConsoleDecorator
import com.intellij.execution.Executor
import com.intellij.execution.executors.DefaultRunExecutor
import com.intellij.execution.ui.ConsoleView
import com.intellij.openapi.util.registry.Registry

class GoConsoleProfilerDecorator : GoConsoleDecorator() {
  override fun decorateConsole(console: ConsoleView, configuration: GoRunConfigurationBase<*>, executor: Executor): ConsoleView {
    if (Registry.`is`("go.profiler.widget.in.run.console") && executor is DefaultRunExecutor && !configuration.needPrepareTarget()) {
      return GoProfilerConsoleWidgetManager.getInstance(configuration.project).addWidgetToConsole(configuration, console)
    }
    return console
  }
}
