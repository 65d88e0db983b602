/*
 * Registers the code vision settings group that the modernizer providers join through GROUP_ID,
 * and supplies its localized name and description.
 */
package com.selradex.vgo.mod.codeInsight.modernizer

import com.selradex.i18n.GoBundle
import com.intellij.codeInsight.codeVision.settings.CodeVisionGroupSettingProvider

/**
 * Code Vision settings provider for go.mod file.
 * Registers the "go.modernizer" group.
 */
class VgoModernizerCodeVisionSettings : CodeVisionGroupSettingProvider {

  override val groupId: String get() = GROUP_ID

  override val groupName: String
    get() = GoBundle.message("code.vision.modernizer.group.name")

  override val description: String
    get() = GoBundle.message("code.vision.modernizer.group.description")

  companion object {
    // VgoModernizerCodeVisionProvider reads this constant as its groupId, so both sides share one
    // value.
    const val GROUP_ID = "go.modernizer"
  }
}
