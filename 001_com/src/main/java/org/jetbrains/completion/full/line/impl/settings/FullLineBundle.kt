package org.jetbrains.completion.full.line.impl.settings

import com.intellij.DynamicBundle
import org.jetbrains.annotations.PropertyKey

object FullLineBundle {
  private const val BUNDLE = "messages.FullLineBundle"
  private val bundle = DynamicBundle(FullLineBundle::class.java, BUNDLE)

  @JvmStatic
  fun message(@PropertyKey(resourceBundle = BUNDLE) key: String, vararg params: Any): String = bundle.getMessage(key, *params)
}
