package com.selradex.dlv.renderer

import com.intellij.xdebugger.frame.presentation.XValuePresentation

/** A value shown as plain text with its type; the type is left out when null. */
class DlvRegularValuePresentation(private val value: String?, private val type: String?) : XValuePresentation() {
  override fun getType(): String? = type

  override fun renderValue(renderer: XValueTextRenderer) {
    renderer.renderValue(value ?: "")
  }
}
