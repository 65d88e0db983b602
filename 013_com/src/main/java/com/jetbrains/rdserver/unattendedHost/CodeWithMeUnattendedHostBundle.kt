package com.jetbrains.rdserver.unattendedHost

import com.intellij.DynamicBundle
import org.jetbrains.annotations.PropertyKey

object CodeWithMeUnattendedHostBundle {
  private const val BUNDLE = "messages.CodeWithMeUnattendedHostBundle"
  private val bundle = DynamicBundle(CodeWithMeUnattendedHostBundle::class.java, BUNDLE)

  @JvmStatic
  fun message(@PropertyKey(resourceBundle = BUNDLE) key: String, vararg params: Any): String = bundle.getMessage(key, *params)
}
