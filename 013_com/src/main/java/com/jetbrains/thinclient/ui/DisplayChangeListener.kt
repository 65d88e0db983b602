@file:Suppress("JAVA_MODULE_DOES_NOT_EXPORT_PACKAGE")

package com.jetbrains.thinclient.ui

import com.jetbrains.rd.util.lifetime.Lifetime
import sun.awt.DisplayChangedListener
import sun.java2d.SunGraphicsEnvironment
import java.awt.GraphicsEnvironment

/** Calls [action] whenever the screens' layout or resolution changes, until this lifetime ends. */
fun Lifetime.addDisplayChangeListener(action: () -> Unit) {
  val environment = GraphicsEnvironment.getLocalGraphicsEnvironment() as? SunGraphicsEnvironment ?: return
  val listener = object : DisplayChangedListener {
    override fun displayChanged() = action()

    override fun paletteChanged() {}
  }
  environment.addDisplayChangedListener(listener)
  onTermination { environment.removeDisplayChangedListener(listener) }
}
