package com.intellij.ide

/** Host stand-in: what a command line handed to the application ends with. */
data class CliResult(val exitCode: Int, val message: String?) {
  companion object {
    @JvmField
    val OK: CliResult = CliResult(0, null)
  }
}
