package com.intellij.ml.inline.completion.impl.configuration

import com.intellij.lang.Language
import org.jetbrains.annotations.ApiStatus

@ApiStatus.Internal
sealed interface MLCompletionLanguagesSupportProvider {
  /**
   * The same display name listed by several providers appears once in the merged list of all
   * languages.
   */
  fun provideLanguages(): List<LanguageKitDescriptor>
  fun provideToggler(): MLCompletionSettingLanguageToggler
  /**
   * Defaults to the platform's display name; override to show a different label for a language.
   */
  fun displayName(language: Language): String = language.displayName

  /**
   * A provider of languages that are supported by cloud.
   */
  interface Cloud : MLCompletionLanguagesSupportProvider

  /**
   * A provider of languages that are supported by local inference (Full Line Code Completion).
   */
  interface FullLine : MLCompletionLanguagesSupportProvider

  /**
   * A provider of languages that are supported by cloud Next Edit Suggestions.
   */
  interface NextEdit : MLCompletionLanguagesSupportProvider
}
