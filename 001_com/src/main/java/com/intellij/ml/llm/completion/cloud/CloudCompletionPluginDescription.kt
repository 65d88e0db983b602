/*
 * Supplies the plugin's display name from the bundle key, filled in with the plugin name; the
 * second name is the same text and is rebuilt on each access.
 */
package com.intellij.ml.llm.completion.cloud

import com.intellij.ml.inline.completion.impl.MLCompletionPluginDescription
import com.intellij.ml.llm.completion.impl.CloudCompletionUtilsImpl

class CloudCompletionPluginDescription : MLCompletionPluginDescription {
  override val name: String
    get() = CloudCompletionBundle.message("cloud.completion.name",
                                          CloudCompletionUtilsImpl.getPluginName())
  override val secondName: String
    get() = name
}
