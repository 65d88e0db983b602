package com.intellij.ml.inline.completion.impl.configuration

import com.intellij.ml.inline.completion.impl.configuration.state.MLCompletionKitKind
import com.intellij.openapi.observable.properties.GraphProperty

class MLCompletionConfigurableDisplayLocalLanguagesListClosure1x1x1x1(
  private val configurable: MLCompletionConfigurable
) : (String?) -> GraphProperty<Boolean>? {
  /**
   * A null display name gives null and never reaches kitsState, so no LOCAL property is created
   * for it.
   */
  override fun invoke(displayName: String?) = displayName?.let {
    configurable.kitsState.propFor(
      kit = LanguageKitDescriptor(it),
      kind = MLCompletionKitKind.LOCAL,
    )
  }
}
