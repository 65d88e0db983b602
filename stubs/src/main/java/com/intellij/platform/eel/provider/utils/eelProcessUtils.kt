// Host stand-in: helpers for processes of the machine a project lives on.
package com.intellij.platform.eel.provider.utils

import com.intellij.platform.eel.EelProcess
import com.intellij.platform.eel.EelProcessExecutionResult
import com.intellij.platform.eel.EelSendChannel

/** Waits for the process to end and hands its exit code and whole output. */
suspend fun EelProcess.awaitProcessResult(): EelProcessExecutionResult = awaitResult()

fun EelProcessExecutionResult.getStdoutString(): String = stdout.decodeToString()

/** Writes the text, in UTF-8, to the channel. */
suspend fun EelSendChannel.sendWholeText(text: String) = send(text.toByteArray(Charsets.UTF_8))
