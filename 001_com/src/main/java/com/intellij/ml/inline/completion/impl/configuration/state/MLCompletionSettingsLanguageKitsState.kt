/*
 * Builds the per-language settings state for ML inline completion. For each language the provider
 * lists under cloud, full-line and next-edit, it maps a (display name, kind) key to that kind's
 * toggler, and a kind with no toggler adds no keys at all. The inherited base reads and writes
 * each key through the three service overrides, which rebuild a LanguageKitDescriptor from the
 * key's display name. isKeyEnabledForMode ties each key to the matching mode flag. Keys that share
 * a display name are grouped under one three-state property per language, which threeStatePropFor
 * returns and setLanguageFamilyState applies to all of that language's keys.
 */
package com.intellij.ml.inline.completion.impl.configuration.state

import com.intellij.ml.inline.completion.impl.configuration.LanguageKitDescriptor
import com.intellij.ml.inline.completion.impl.configuration.MLCompletionConfigurableLanguagesProvider
import com.intellij.ml.inline.completion.impl.configuration.MLCompletionMode
import com.intellij.ml.inline.completion.impl.configuration.MLCompletionSettingLanguageToggler
import com.intellij.ml.inline.completion.impl.diagnostic.MLCompletionLogger
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.observable.properties.GraphProperty
import com.intellij.util.ui.ThreeStateCheckBox
import org.jetbrains.annotations.Nls

internal class MLCompletionSettingsLanguageKitsState(modeProp: GraphProperty<MLCompletionMode>) :
  MLCompletionSettingsAbstractKitsState<MLCompletionSettingsLanguageKitsState.Key, MLCompletionSettingLanguageToggler>(modeProp) {

  /**
   * Equality uses both fields, so one language can hold up to three keys, one for each kind.
   */
  internal data class Key(
    val langDisplayName: @Nls String,
    val kind: MLCompletionKitKind,
  )

  /**
   * If the provider returns null for a kind, no key of that kind is added. A display name repeated
   * within one list keeps a single entry, because put overwrites.
   */
  override val togglers: Map<Key, MLCompletionSettingLanguageToggler> = buildMap {
    for (descriptor in cloudLanguages) {
      MLCompletionConfigurableLanguagesProvider.getCloudToggler()?.let {
        put(Key(descriptor.displayName, MLCompletionKitKind.CLOUD), it)
      }
    }
    for (descriptor in flccLanguages) {
      MLCompletionConfigurableLanguagesProvider.getFullLineToggler()?.let {
        put(Key(descriptor.displayName, MLCompletionKitKind.LOCAL), it)
      }
    }
    for (descriptor in nextEditLanguages) {
      MLCompletionConfigurableLanguagesProvider.getNextEditToggler()?.let {
        put(Key(descriptor.displayName, MLCompletionKitKind.NEXT_EDIT), it)
      }
    }
  }

  /**
   * This must come after togglers because it reads togglers.keys during construction. For example,
   * ("Kotlin", CLOUD) and ("Kotlin", LOCAL) give one property for "Kotlin", built from both keys.
   */
  private val threeStatePropsByDisplayName: Map<String, GraphProperty<ThreeStateCheckBox.State>> =
    togglers.keys.groupBy { it.langDisplayName }.mapValues { (_, keys) ->
      createThreeStateProperty(keys)
    }

  companion object {
    val LOG: MLCompletionLogger = MLCompletionLogger(Logger.getInstance(Companion::class.java))
  }

  /**
   * These are computed getters, so each access asks the provider again. That is why the togglers
   * initializer can use them although they are declared further down.
   */
  val allLanguages: List<LanguageKitDescriptor> get() = MLCompletionConfigurableLanguagesProvider.all()
  val cloudLanguages: List<LanguageKitDescriptor> get() = MLCompletionConfigurableLanguagesProvider.getCloudLanguages()
  val flccLanguages: List<LanguageKitDescriptor> get() = MLCompletionConfigurableLanguagesProvider.getFlccLanguages()
  val nextEditLanguages: List<LanguageKitDescriptor> get() = MLCompletionConfigurableLanguagesProvider.getNextEditLanguages()

  /**
   * The toggler gets only the display name, so the kind is set by which toggler was stored under
   * the key.
   */
  override fun isEnabledInService(key: Key, toggler: MLCompletionSettingLanguageToggler): Boolean {
    return toggler.isEnabled(LanguageKitDescriptor(key.langDisplayName))
  }

  override fun setEnabledInService(key: Key, toggler: MLCompletionSettingLanguageToggler, enabled: Boolean): Boolean {
    return toggler.setEnabled(LanguageKitDescriptor(key.langDisplayName), enabled)
  }

  override fun canEnableInService(key: Key, toggler: MLCompletionSettingLanguageToggler): Boolean {
    return toggler.canEnable(LanguageKitDescriptor(key.langDisplayName))
  }

  override fun isKeyEnabledForMode(key: Key, mode: MLCompletionMode): Boolean {
    return when (key.kind) {
      MLCompletionKitKind.LOCAL -> mode.isFlccEnabled
      MLCompletionKitKind.CLOUD -> mode.isCloudEnabled
      MLCompletionKitKind.NEXT_EDIT -> mode.isNextEditEnabled
    }
  }

  fun hasKind(descriptor: LanguageKitDescriptor, kind: MLCompletionKitKind): Boolean {
    return hasKey(Key(descriptor.displayName, kind))
  }

  fun propFor(descriptor: LanguageKitDescriptor, kind: MLCompletionKitKind): GraphProperty<Boolean> {
    return propFor(Key(descriptor.displayName, kind))
  }

  /**
   * An unknown language gets a new property built from an empty key list. It is not cached, so
   * every such call logs a warning and returns a fresh property.
   */
  fun threeStatePropFor(descriptor: LanguageKitDescriptor): GraphProperty<ThreeStateCheckBox.State> {
    return threeStatePropsByDisplayName[descriptor.displayName] ?: run {
      LOG.warn(
        "Requested three-state property for language '${descriptor.displayName}', but it has no configured kits. Returning dummy property."
      )
      createThreeStateProperty(emptyList())
    }
  }

  /**
   * Only kinds that have a key for this language are passed, so a language that only supports
   * cloud changes just that one key.
   */
  fun setLanguageFamilyState(descriptor: LanguageKitDescriptor, state: ThreeStateCheckBox.State) {
    setGroupState(
      MLCompletionKitKind.entries
        .filter { hasKey(Key(descriptor.displayName, it)) }
        .map { Key(descriptor.displayName, it) },
      state
    )
  }
}
