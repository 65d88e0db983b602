// Host stand-in: the dialog that asks whether to trust a project; every project the launcher opens is trusted.
package com.intellij.ide.trustedProjects

import com.intellij.openapi.project.Project

object TrustedProjectsDialog {
  @JvmStatic
  fun confirmLoadingUntrustedProject(project: Project): Boolean = TrustedProjects.isProjectTrusted(project)
}
