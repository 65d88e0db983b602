/*
 * Maps a language display name to its LOCAL-kind boolean property in the configurable's kit state,
 * wrapping the name in a LanguageKitDescriptor that serves as the lookup key.
 */
package com.intellij.ml.inline.completion.impl.configuration

import com.intellij.ml.inline.completion.impl.configuration.state.MLCompletionKitKind
import com.intellij.openapi.observable.properties.GraphProperty

class MLCompletionConfigurableDisplayLocalLanguagesListClosure1x1x1x1(
  private val configurable: MLCompletionConfigurable
) : (String) -> GraphProperty<Boolean> {
  /**
   * The LOCAL property of the language with this display name.
   */
  override fun invoke(displayName: String) = configurable.kitsState.propFor(
    descriptor = LanguageKitDescriptor(displayName),
    kind = MLCompletionKitKind.LOCAL,
  )
}
