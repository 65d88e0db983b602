// Host stand-in: hears when a project becomes trusted; since every project opened is trusted, the callbacks never run.
package com.intellij.ide.trustedProjects

import com.intellij.openapi.Disposable
import com.intellij.openapi.project.Project

interface TrustedProjectsListener {
  fun onProjectTrusted(project: Project) {}

  companion object {
    @JvmStatic
    fun onceWhenProjectTrusted(parentDisposable: Disposable? = null, listener: (Project) -> Unit) {
    }
  }
}
