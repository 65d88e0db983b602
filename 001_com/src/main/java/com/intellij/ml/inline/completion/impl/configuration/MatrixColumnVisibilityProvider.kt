package com.intellij.ml.inline.completion.impl.configuration

/** Decides which columns of the languages matrix are shown. */
fun interface MatrixColumnVisibilityProvider {
  fun isVisible(column: MatrixColumn): Boolean
}
