package com.intellij.llmInstaller.ds

import com.intellij.DynamicBundle
import org.jetbrains.annotations.Nls
import org.jetbrains.annotations.PropertyKey

private const val BUNDLE = "messages.DataSpellLLMInstallerBundle"

/** Texts of the data-science variant of the onboarding. */
object DataSpellLLMInstallerBundle : DynamicBundle(DataSpellLLMInstallerBundle::class.java, BUNDLE) {
  @JvmStatic
  @Nls
  fun message(@PropertyKey(resourceBundle = BUNDLE) key: String, vararg params: Any): String = getMessage(key, *params)
}
