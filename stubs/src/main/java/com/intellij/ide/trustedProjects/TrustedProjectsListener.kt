// Host stand-in: hears when a project becomes trusted; since every project opened is trusted, the callbacks never run.
package com.intellij.ide.trustedProjects

import com.intellij.openapi.Disposable
import com.intellij.openapi.project.Project
import com.intellij.util.messages.Topic

interface TrustedProjectsListener {
  fun onProjectTrusted(project: Project) {}

  fun onProjectUntrusted(project: Project) {}

  companion object {
    @JvmField
    val TOPIC: Topic<TrustedProjectsListener> = Topic(TrustedProjectsListener::class.java)

    @JvmStatic
    fun onceWhenProjectTrusted(parentDisposable: Disposable? = null, listener: (Project) -> Unit) {
    }
  }
}
