package com.jetbrains.thinclient.unattendedHost

/** The unattended host's session state that the font metrics reporter checks: set while the session runs. */
class UnattendedHostSession private constructor() {
  companion object {
    @Volatile
    private var flag = true

    fun isFlagSet(): Boolean = flag

    fun isFlagClear(): Boolean = !flag

    fun setFlag(value: Boolean) {
      flag = value
    }
  }
}
