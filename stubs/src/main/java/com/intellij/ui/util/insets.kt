// Host stand-in: sizes of insets.
package com.intellij.ui.util

import java.awt.Insets

/** The left and right insets together. */
val Insets.width: Int
  get() = left + right
