package com.intellij.openapi.ui

import java.awt.LayoutManager
import javax.swing.JPanel

/** Host stand-in: a panel whose fields are bound to values: reset reads them, apply writes them back. */
open class DialogPanel(layout: LayoutManager? = null) : JPanel(layout) {
  val resetCallbacks = mutableListOf<() -> Unit>()
  val applyCallbacks = mutableListOf<() -> Unit>()
  val isModifiedCallbacks = mutableListOf<() -> Boolean>()
  /** Checks of the fields; each gives what is wrong, or null. */
  val validators = mutableListOf<() -> ValidationInfo?>()

  fun reset() = resetCallbacks.forEach { it() }

  fun apply() = applyCallbacks.forEach { it() }

  fun isModified(): Boolean = isModifiedCallbacks.any { it() }

  fun validateAll(): List<ValidationInfo> = validators.mapNotNull { it() }

  /** Keeps the validators checked until the disposable goes; the stand-in checks them on validateAll(). */
  fun registerValidators(parentDisposable: com.intellij.openapi.Disposable) {
  }
}
