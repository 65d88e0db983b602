// Host stand-in: tips shown in the sample file of a new project; plug-ins register them, the host installs them.
package com.intellij.ide.wizard

import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.project.Project

/** Where the tips go: the sample file's name and the offset of the line to put a breakpoint on. */
class OnboardingTipsInstallationInfo(val fileName: String, val offsetForBreakpoint: (CharSequence) -> Int?)

interface NewProjectOnboardingTips {
  fun installTips(project: Project, info: OnboardingTipsInstallationInfo)

  companion object {
    @JvmField
    val EP_NAME: ExtensionPointName<NewProjectOnboardingTips> = ExtensionPointName.create("com.intellij.newProjectOnboardingTips")
  }
}
