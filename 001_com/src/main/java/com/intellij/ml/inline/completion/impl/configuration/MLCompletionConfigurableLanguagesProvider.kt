/*
 * Collects language kit descriptors and setting togglers from providers registered under one
 * extension point, grouped by provider kind: cloud, local full line and next edit. Each per-kind
 * getter uses only the first registered provider of that kind. It returns an empty list or null
 * when no provider of that kind exists. The extension list is read again on every call, so nothing
 * is cached here.
 */
package com.intellij.ml.inline.completion.impl.configuration

import com.intellij.lang.Language
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.util.NlsSafe

object MLCompletionConfigurableLanguagesProvider {
  private val EP_NAME = ExtensionPointName.create<MLCompletionLanguagesSupportProvider>("com.intellij.ml.inline.completion.togglableKitsProvider")

  /**
   * Merges the languages of every registered provider. When two descriptors share a display name,
   * only the first one met in extension order is kept.
   */
  fun all(): List<LanguageKitDescriptor> {
    return EP_NAME.extensionList
      .flatMap { it.provideLanguages() }
      .distinctBy { it.displayName }
  }

  /**
   * With no FullLine provider this returns an empty list. Any further providers of the same kind
   * are ignored.
   */
  fun getFlccLanguages(): List<LanguageKitDescriptor> = EP_NAME.extensionList.filterIsInstance<MLCompletionLanguagesSupportProvider.FullLine>().firstOrNull()?.provideLanguages() ?: emptyList()
  fun getCloudLanguages(): List<LanguageKitDescriptor> = EP_NAME.extensionList.filterIsInstance<MLCompletionLanguagesSupportProvider.Cloud>().firstOrNull()?.provideLanguages() ?: emptyList()
  fun getNextEditLanguages(): List<LanguageKitDescriptor> = EP_NAME.extensionList.filterIsInstance<MLCompletionLanguagesSupportProvider.NextEdit>().firstOrNull()?.provideLanguages() ?: emptyList()

  /**
   * The safe cast gives null both when no Cloud provider is registered and when its toggler is not
   * the Cloud subtype.
   */
  fun getCloudToggler(): MLCompletionSettingLanguageToggler.Cloud? = EP_NAME.extensionList.filterIsInstance<MLCompletionLanguagesSupportProvider.Cloud>().firstOrNull()?.provideToggler() as? MLCompletionSettingLanguageToggler.Cloud?
  fun getNextEditToggler(): MLCompletionSettingLanguageToggler.NextEdit? = EP_NAME.extensionList.filterIsInstance<MLCompletionLanguagesSupportProvider.NextEdit>().firstOrNull()?.provideToggler() as? MLCompletionSettingLanguageToggler.NextEdit?
  fun getFullLineToggler(): MLCompletionSettingLanguageToggler.FullLine? = EP_NAME.extensionList.filterIsInstance<MLCompletionLanguagesSupportProvider.FullLine>().firstOrNull()?.provideToggler() as? MLCompletionSettingLanguageToggler.FullLine?

  @NlsSafe fun getDisplayName(language: Language): String {
    // Providers are asked in the fixed order cloud, next edit, full line. The first existing
    // provider wins, even if it only uses the default implementation. The language's own name is
    // used only when none of the three kinds is registered.
    return EP_NAME.extensionList.filterIsInstance<MLCompletionLanguagesSupportProvider.Cloud>().firstOrNull()?.displayName(language)
      ?: EP_NAME.extensionList.filterIsInstance<MLCompletionLanguagesSupportProvider.NextEdit>().firstOrNull()?.displayName(language)
      ?: EP_NAME.extensionList.filterIsInstance<MLCompletionLanguagesSupportProvider.FullLine>().firstOrNull()?.displayName(language)
      ?: language.displayName
  }
}
