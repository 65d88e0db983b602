/*
 * Acts as an application starter that first brings up the unattended host and then hands the
 * launch to another starter. Both premain and start drop the leading command word and strip
 * remote-dev arguments. They then choose the delegate from the first remaining argument. External
 * command lines get the same cleaning before they reach the command line processor.
 */
package com.jetbrains.rdserver.unattendedHost

import com.intellij.ide.CliResult
import com.intellij.ide.CommandLineProcessor
import com.intellij.ide.findStarter
import com.intellij.idea.IdeStarter
import com.intellij.openapi.application.ApplicationStarter
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.ModernApplicationStarter
import com.intellij.openapi.application.asContextElement
import com.jetbrains.rdserver.settings.ConfigDefaults
import com.jetbrains.rdserver.settings.PortSetting
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Starts the unattended host and delegates to the application starter named by the first cleaned argument,
 * falling back to [IdeStarter].
 */
open class UnattendedHostUniversalStarter : ModernApplicationStarter() {
  private fun getCleanedArguments(args: List<String>): List<String> {
    // The first element is the command that selected this starter, so it is dropped before
    // remote-dev arguments are stripped.
    val argsWithoutCommand = args.drop(1)

    return UnattendedStarterUtil.stripRemoteDevArguments(argsWithoutCommand).toList()
  }

  private fun getDelegateStarter(
    args: List<String>,
  ): ApplicationStarter {
    val appStarterCommand = args.getOrNull(0)

    // An empty list, or no starter found for the name, falls back to the regular IDE starter.
    return appStarterCommand?.let { findStarter(it) } ?: IdeStarter()
  }

  open val defaultPort: PortSetting = ConfigDefaults.defaultPort


  override fun premain(args: List<String>) {
    UnattendedStarterUtil.premain()
    val cleanedArguments = getCleanedArguments(args)

    getDelegateStarter(cleanedArguments).premain(cleanedArguments)
  }

  /**
   * Hook for subclasses that runs after host startup and before the delegate is chosen, and
   * receives the cleaned arguments.
   */
  open suspend fun beforeDelegatingInStart(args: List<String>) {}

  override suspend fun start(args: List<String>) {
    // Host startup gets the arguments minus only the command, so it still sees the remote-dev
    // flags that are stripped afterwards.
    UnattendedStarterUtil.start(defaultPort, args.drop(1))

    val cleanedArguments = getCleanedArguments(args)

    beforeDelegatingInStart(cleanedArguments)

    val starter = getDelegateStarter(cleanedArguments)

    if (starter is ModernApplicationStarter) {
      starter.start(cleanedArguments)
    }
    else {
      // legacy starters run in the context their required modality asks for
      val context: CoroutineContext = when (starter.requiredModality) {
        ApplicationStarter.NOT_IN_EDT -> EmptyCoroutineContext
        ApplicationStarter.ANY_MODALITY -> Dispatchers.EDT + ModalityState.any().asContextElement()
        else -> Dispatchers.EDT
      }
      withContext(context) {
        starter.main(cleanedArguments)
      }
    }
  }

  override val isHeadless: Boolean = false

  override fun canProcessExternalCommandLine(): Boolean = true

  override suspend fun processExternalCommandLine(args: List<String>, currentDirectory: String?): CliResult {
    val cleanedCommands = getCleanedArguments(args)
    // Suspends until the processor's future completes and returns its result.
    return CommandLineProcessor.processExternalCommandLine(cleanedCommands, currentDirectory).future.await()
  }
}
