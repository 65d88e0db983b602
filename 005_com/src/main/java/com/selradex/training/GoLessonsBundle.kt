package com.selradex.training

import com.intellij.DynamicBundle
import org.jetbrains.annotations.Nls
import org.jetbrains.annotations.PropertyKey

private const val BUNDLE = "messages.GoLessonsBundle"

/** The texts of the Go course and its lessons. */
object GoLessonsBundle : DynamicBundle(GoLessonsBundle::class.java, BUNDLE) {
  @JvmStatic
  fun message(@PropertyKey(resourceBundle = BUNDLE) key: String, vararg params: Any): @Nls String = getMessage(key, *params)
}
