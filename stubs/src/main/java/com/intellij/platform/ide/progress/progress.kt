package com.intellij.platform.ide.progress

import com.intellij.openapi.project.Project
import host.Host
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

/** Host stand-in: runs a task as a background task with a title; the title is shown when it starts. */
suspend fun <T> withBackgroundProgress(project: Project, title: String, action: suspend CoroutineScope.() -> T): T {
  Host.show("background task: $title")
  return coroutineScope { action() }
}

/** Host stand-in: the same, for a task that can or cannot be cancelled. */
suspend fun <T> withBackgroundProgress(project: Project, title: String, cancellable: Boolean, action: suspend CoroutineScope.() -> T): T =
  withBackgroundProgress(project, title, action)

/** Host stand-in: runs a task with a modal progress; the launcher shows no dialog, so it runs as is. */
suspend fun <T> withModalProgress(project: Project, title: String, action: suspend CoroutineScope.() -> T): T =
  withBackgroundProgress(project, title, action)
