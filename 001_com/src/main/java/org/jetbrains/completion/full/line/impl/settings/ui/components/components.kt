package org.jetbrains.completion.full.line.impl.settings.ui.components

import com.intellij.lang.Language
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.observable.properties.GraphProperty
import com.intellij.ui.components.JBCheckBox
import com.intellij.ui.dsl.builder.Cell
import com.intellij.ui.dsl.builder.Row
import com.intellij.ui.dsl.builder.bindSelected
import com.intellij.ui.layout.ComponentPredicate
import org.jetbrains.completion.full.line.LocalModelDescriptor
import org.jetbrains.completion.full.line.language.getLocalModelDescriptor
import org.jetbrains.completion.full.line.language.supporters.FullLineLanguageSupporter
import org.jetbrains.completion.full.line.settings.FullLineSettings

private fun descriptorOf(language: Language): LocalModelDescriptor? =
  FullLineLanguageSupporter.modelSettingsFor(language)?.let { getLocalModelDescriptor(it) }

/**
 * The check box of local completion for [language], named by [displayName] and bound to the page's property of that
 * name (the page applies it); it can be used while [enabledPredicate] holds. One local model serves all the languages of
 * its descriptor, so checking one language checks the other [visibleLanguages] of the same model.
 */
fun Row.languageCheckBox(
  settings: FullLineSettings,
  language: Language,
  visibleLanguages: List<Language>,
  enabledPredicate: ComponentPredicate,
  log: Logger,
  getProperty: (String) -> GraphProperty<Boolean>,
  displayName: (Language) -> String,
): Cell<JBCheckBox> {
  val property = getProperty(displayName(language))
  val descriptor = descriptorOf(language)
  property.afterChange { enabled ->
    if (!enabled || descriptor == null) return@afterChange
    for (other in visibleLanguages) {
      if (other == language || descriptorOf(other) != descriptor) continue
      val otherProperty = getProperty(displayName(other))
      if (!otherProperty.get()) otherProperty.set(true)
    }
  }
  log.debug("Local completion of ${language.id}: ${if (settings.getLangState(language).enabled) "on" else "off"}")
  return checkBox(displayName(language)).bindSelected(property).enabledIf(enabledPredicate)
}

/** Turns local completion on for each of [languages] that the model of [descriptor] serves. */
fun enableForDescriptor(settings: FullLineSettings, descriptor: LocalModelDescriptor, languages: List<Language>) {
  for (language in languages) {
    if (descriptorOf(language) == descriptor) settings.getLangState(language).enabled = true
  }
}
