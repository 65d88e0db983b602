package com.intellij.ml.inline.completion

import com.intellij.util.application

/** Whether this is a nightly build, where features under trial are on by default. */
object NightlySupport {
  fun isNightly(): Boolean = System.getProperty("ml.completion.nightly").toBoolean()

  fun isNightlyAndNotUnitTest(): Boolean = isNightly() && !application.isUnitTestMode

  val isNightlyOrUnitTest: Boolean get() = isNightly() || application.isUnitTestMode
}
