// Host stand-in: activities that configure a project, which others can wait for; the launcher's Host.awaitIdle
// waits for the pooled threads and coroutines they run on.
package com.intellij.platform.backend.observation

import com.intellij.openapi.project.Project

interface ActivityKey {
  val presentableName: String
}

object TrackingUtil {
  @JvmStatic
  fun trackActivity(project: Project, key: ActivityKey, activity: Runnable) = activity.run()
}

fun <T> Project.trackActivityBlocking(key: ActivityKey, action: () -> T): T = action()

suspend fun <T> Project.trackActivity(key: ActivityKey, action: suspend () -> T): T = action()
