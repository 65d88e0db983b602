/*
 * Lets registered extensions wrap a run configuration's console view in turn: decorate passes the
 * console through every decorator from the extension point, each receiving the previous one's
 * result, and returns the last.
 */
package com.selradex.execution.extension

import com.selradex.execution.GoRunConfigurationBase
import com.intellij.execution.Executor
import com.intellij.execution.ui.ConsoleView
import com.intellij.openapi.extensions.ExtensionPointName
import org.jetbrains.annotations.ApiStatus

@ApiStatus.Internal
abstract class GoConsoleDecorator {

    protected abstract fun decorateConsole(
      console: ConsoleView,
      configuration: GoRunConfigurationBase<*>,
      executor: Executor
    ): ConsoleView

    companion object {
        private val EP_NAME =
          ExtensionPointName.create<GoConsoleDecorator>("com.selradex.consoleDecorator")

        @JvmStatic
        fun decorate(
          console: ConsoleView,
          configuration: GoRunConfigurationBase<*>,
          executor: Executor
        ): ConsoleView {
            var result = console
            // Decorators apply in extension-list order; with none registered, the original console
            // comes back unchanged.
            for (decorator in EP_NAME.extensionList) {
                result = decorator.decorateConsole(result, configuration, executor)

            }
            return result
        }
    }
}
