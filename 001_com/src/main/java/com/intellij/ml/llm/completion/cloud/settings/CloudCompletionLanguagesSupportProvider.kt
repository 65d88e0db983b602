/*
 * Supplies the settings with the cloud completion languages, their toggler and display names,
 * listing kits ordered by the IDE's primary languages and then by name.
 */
package com.intellij.ml.llm.completion.cloud.settings

import com.intellij.lang.IdeLanguageCustomization
import com.intellij.lang.Language
import com.intellij.ml.inline.completion.impl.configuration.LanguageKitDescriptor
import com.intellij.ml.inline.completion.impl.configuration.MLCompletionLanguagesSupportProvider
import com.intellij.ml.inline.completion.impl.configuration.MLCompletionSettingLanguageToggler
import com.intellij.ml.llm.completion.cloud.kit.CloudCompletionLanguageKit
import org.jetbrains.annotations.ApiStatus

@ApiStatus.Internal
class CloudCompletionLanguagesSupportProvider : MLCompletionLanguagesSupportProvider.Cloud {
  override fun provideLanguages(): List<LanguageKitDescriptor> {
    // Kits hidden in settings or marked experimental are dropped. The next filter also drops any
    // kit whose language display name throws when read.
    return CloudCompletionLanguageKit.all().filter { !it.hideInSettings && !it.isExperimental }
      .filter { try { it.languageSettings.language.displayName } catch (e: Throwable) { null } != null }
      .map { LanguageKitDescriptor(it.displayName) }
      .sortedWith(langKitComparator())
  }

  override fun provideToggler(): MLCompletionSettingLanguageToggler = CloudLanguageToggler

  override fun displayName(language: Language): String {
    // Falls back to the language's own display name when no kit matches it.
    return CloudCompletionLanguageKit.get(language)?.displayName ?: language.displayName
  }

  private fun langKitComparator(): Comparator<LanguageKitDescriptor> {
    val primaryLangs = IdeLanguageCustomization.getInstance().primaryIdeLanguages
    val kitsByDisplayName = CloudCompletionLanguageKit.all().associateBy { it.displayName }

    val primaryFirstComparator = compareBy<LanguageKitDescriptor> { descriptor ->
      val languageKit = kitsByDisplayName[descriptor.displayName]
      val kitLanguage = languageKit?.languageSettings?.language
      // indexOf gives -1 for an absent or null language, so those kits get Int.MAX_VALUE and sort
      // after primary ones. With primaryLangs [A, B], a B kit ranks 1.
      primaryLangs.indexOf(kitLanguage).let { if (it == -1) Int.MAX_VALUE else it }
    }
    return primaryFirstComparator.thenBy { it.displayName }
  }
}
