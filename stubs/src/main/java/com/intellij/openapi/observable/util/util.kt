// Host stand-in: helpers of observable properties and disposables.
package com.intellij.openapi.observable.util

import com.intellij.openapi.Disposable
import com.intellij.openapi.observable.properties.ObservableProperty
import com.intellij.openapi.util.Disposer
import java.awt.event.MouseAdapter
import java.awt.event.MouseEvent
import javax.swing.JComponent

fun <T> ObservableProperty<T>.equalsTo(value: T): ObservableProperty<Boolean> = transform { it == value }

fun Disposable.whenDisposed(listener: () -> Unit) {
  Disposer.register(this) { listener() }
}

/** Calls the listener with the component while the mouse moves over it. */
fun JComponent.addMouseHoverListener(parentDisposable: Disposable?, listener: (JComponent) -> Unit) {
  val adapter = object : MouseAdapter() {
    override fun mouseMoved(e: MouseEvent) = listener(this@addMouseHoverListener)
  }
  addMouseMotionListener(adapter)
  if (parentDisposable != null) Disposer.register(parentDisposable) { removeMouseMotionListener(adapter) }
}
