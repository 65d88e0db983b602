package com.selradex.terminal

import com.intellij.DynamicBundle
import org.jetbrains.annotations.Nls
import org.jetbrains.annotations.PropertyKey

private const val BUNDLE = "messages.GoTerminalBundle"

/** The texts of the terminal completion spec for the go command. */
internal object GoTerminalBundle : DynamicBundle(GoTerminalBundle::class.java, BUNDLE) {
  @JvmStatic
  fun message(@PropertyKey(resourceBundle = BUNDLE) key: String, vararg params: Any): @Nls String = getMessage(key, *params)
}
