// Host stand-in: extensions registered per language ("language" attribute); the base languages' extensions apply too.
package com.intellij.lang

import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.util.KeyedLazyInstance

open class LanguageExtension<T>(val name: String) {
  class Point<T>(private val beans: () -> List<KeyedLazyInstance<T>>) {
    val extensions: Array<KeyedLazyInstance<T>> get() = beans().toTypedArray<KeyedLazyInstance<T>>()
  }

  private val epName = ExtensionPointName<KeyedLazyInstance<T>>(name)

  val point: Point<T>? get() = Point { epName.extensionList }

  /** The extensions registered for exactly this language. */
  fun allForLanguage(language: Language): List<T> {
    val result = mutableListOf<T>()
    var current: Language? = language
    while (current != null) {
      epName.extensionList.filter { it.key == current!!.id }.mapTo(result) { it.instance }
      current = current.baseLanguage
    }
    return result
  }

  /** The extensions for the language (and its base languages), then those for any language. */
  fun allForLanguageOrAny(language: Language): List<T> =
    allForLanguage(language) + if (language == Language.ANY) emptyList() else allForLanguage(Language.ANY)

  fun forLanguage(language: Language): T? = allForLanguage(language).firstOrNull()
}
