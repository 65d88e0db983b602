package com.intellij.codeInsight.lookup

import javax.swing.Icon

/** Host stand-in: a lookup item made of a string, with more strings it matches and an icon. */
class LookupElementBuilder private constructor(private val lookupString: String, private val allLookupStrings: Set<String>,
                                               val icon: Icon?) : LookupElement() {
  override fun getLookupString(): String = lookupString

  override fun getAllLookupStrings(): Set<String> = allLookupStrings

  override fun renderElement(presentation: LookupElementPresentation) {
    presentation.itemText = lookupString
    presentation.icon = icon
  }

  fun withIcon(icon: Icon?): LookupElementBuilder = LookupElementBuilder(lookupString, allLookupStrings, icon)

  fun withLookupString(another: String): LookupElementBuilder = LookupElementBuilder(lookupString, allLookupStrings + another, icon)

  companion object {
    @JvmStatic
    fun create(lookupString: String): LookupElementBuilder = LookupElementBuilder(lookupString, setOf(lookupString), null)
  }
}
