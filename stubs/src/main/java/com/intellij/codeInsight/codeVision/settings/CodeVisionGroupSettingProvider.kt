// Host stand-in: a group of code vision providers in the settings (com.intellij.config.codeVisionGroupSettingProvider).
package com.intellij.codeInsight.codeVision.settings

interface CodeVisionGroupSettingProvider {
  val groupId: String

  val groupName: String

  val description: String
}
