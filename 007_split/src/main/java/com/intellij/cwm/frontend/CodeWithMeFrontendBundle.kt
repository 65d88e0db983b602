package com.intellij.cwm.frontend

import com.intellij.DynamicBundle
import org.jetbrains.annotations.PropertyKey

private const val BUNDLE = "messages.CodeWithMeFrontendBundle"

object CodeWithMeFrontendBundle : DynamicBundle(CodeWithMeFrontendBundle::class.java, BUNDLE) {
  @JvmStatic
  fun message(@PropertyKey(resourceBundle = BUNDLE) key: String, vararg params: Any): String = getMessage(key, *params)
}
