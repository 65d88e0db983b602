/*
 * Registers the settings group for syntax update hints; GROUP_ID is also used by
 * GoSyntaxUpdateCodeVisionEntry, which places those hints in this group.
 */
package com.selradex.inspections.modernizer

import com.selradex.i18n.GoBundle
import com.intellij.codeInsight.codeVision.settings.CodeVisionGroupSettingProvider

class GoSyntaxUpdateCodeVisionGroupSettingsProvider : CodeVisionGroupSettingProvider {
  companion object {
    const val GROUP_ID = "go.syntax.update"
  }

  override val groupId: String
    get() = GROUP_ID
  override val groupName: String
    get() = GoBundle.message("go.inlays.syntax.update.name")
  override val description: String
    get() = GoBundle.message("go.inlays.syntax.update.description")
}
