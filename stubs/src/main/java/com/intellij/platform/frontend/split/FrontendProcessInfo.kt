package com.intellij.platform.frontend.split

/** Host stand-in: facts of the frontend process. The stand-in runs one frontend, which controls its connection. */
object FrontendProcessInfo {
  @JvmStatic
  fun isController(): Boolean = true
}
