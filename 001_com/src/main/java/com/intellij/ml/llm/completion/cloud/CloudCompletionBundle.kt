/*
 * Resolves localised strings for cloud completion from the messages.CloudCompletionBundle resource
 * bundle, substituting the given parameters into the message.
 */
package com.intellij.ml.llm.completion.cloud

import com.intellij.DynamicBundle
import org.jetbrains.annotations.PropertyKey

object CloudCompletionBundle {
  @JvmStatic
  fun message(@PropertyKey(resourceBundle = BUNDLE) key: String, vararg params: Any): String {
    return bundle.getMessage(key, *params)
  }

  private const val BUNDLE = "messages.CloudCompletionBundle"
  private val bundle = DynamicBundle(CloudCompletionBundle::class.java, BUNDLE)
}
