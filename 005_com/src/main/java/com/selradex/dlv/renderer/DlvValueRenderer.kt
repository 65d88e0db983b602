package com.selradex.dlv.renderer

import com.selradex.dlv.DlvXValue
import com.intellij.xdebugger.frame.XValueNode
import com.intellij.xdebugger.frame.presentation.XValuePresentation
import org.jetbrains.concurrency.Promise

/** Turns a Delve value into what the variables view shows. */
interface DlvValueRenderer {
  fun getPresentation(node: XValueNode, value: DlvXValue): Promise<XValuePresentation>
}

/** A renderer the user may pick for a value ("View as"). */
interface DlvValueRendererSelectableInUi : DlvValueRenderer {
  val name: String

  fun isApplicable(value: DlvXValue?): Boolean
}
