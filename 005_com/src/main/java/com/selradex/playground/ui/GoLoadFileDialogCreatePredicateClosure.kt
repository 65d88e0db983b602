package com.selradex.playground.ui

import com.intellij.openapi.observable.properties.AtomicBooleanProperty
import com.intellij.ui.layout.ComponentPredicate

/** Whether an error label of the load dialog shows: true while its flag is set; listeners hear each change. */
class GoLoadFileDialogCreatePredicateClosure(private val property: AtomicBooleanProperty) : ComponentPredicate() {
  override fun invoke(): Boolean = property.get()

  override fun addListener(listener: (Boolean) -> Unit) {
    property.afterChange(listener)
  }
}
