// Stand-in of the notebook plug-in's background launcher (that plug-in is not here): runs the block on the
// application's coroutine scope, off the event thread.
@file:JvmName("LaunchBackgroundKt")
package com.intellij.jupyter.core.jupyter.editor.outputs.webOutputs.appBasedApi.scriptLoader.utils

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.components.ComponentManagerEx
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

fun launchBackground(block: suspend () -> Unit): Job =
  (ApplicationManager.getApplication() as ComponentManagerEx).getCoroutineScope().launch(Dispatchers.Default) { block() }
