package com.intellij.llmInstaller

import com.intellij.ui.JBAccountInfoService

/** The IDE account as AI features need it. */
object JBAccountInfoUtils {
  /** AI features need the user signed in to the account; true while nobody is (or the account service is missing). */
  fun isJbaAuthRequired(): Boolean = JBAccountInfoService.getInstance()?.userData == null
}
