/*
 * Looks up localized Go performance UI strings by key, and message() fills in the given
 * parameters.
 */
package com.intellij.go.performance

import com.intellij.DynamicBundle
import org.jetbrains.annotations.Nls
import org.jetbrains.annotations.PropertyKey

private const val BUNDLE = "messages.GoPerformanceBundle"

object GoPerformanceBundle : DynamicBundle(GoPerformanceBundle::class.java, BUNDLE) {
  @JvmStatic
  fun message(@PropertyKey(resourceBundle = BUNDLE) key: String, vararg params: Any): @Nls String = getMessage(key, *params)
}
