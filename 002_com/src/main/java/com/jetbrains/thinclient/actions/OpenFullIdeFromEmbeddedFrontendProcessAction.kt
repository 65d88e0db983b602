package com.jetbrains.thinclient.actions

/**
 * The action that opens the full IDE from an embedded frontend is not among the recovered files; its callers use
 * only its control flag, an opaque flag of the obfuscated control flow that nothing sets, so it stays 0.
 */
object OpenFullIdeFromEmbeddedFrontendProcessAction {
  @Volatile
  private var flag: Int = 0

  fun controlFlag(): Int = flag
}
