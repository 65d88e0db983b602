// Host stand-in: whether the user trusts a project enough to run its build tools. The launcher opens only projects
// it was asked to open, so they count as trusted.
package com.intellij.ide.trustedProjects

import com.intellij.openapi.project.Project

object TrustedProjects {
  @JvmStatic
  fun isProjectTrusted(project: Project): Boolean = true
}
