// Host stand-in: client properties by which the UI builder lays out labels; the stand-in builder reads none of them.
package com.intellij.ui.dsl.builder.impl

object DslComponentPropertyInternal {
  /** How many columns wide a label is before its words wrap. */
  const val PREFERRED_COLUMNS_LABEL_WORD_WRAP: String = "dsl.preferredColumnsLabelWordWrap"
}
