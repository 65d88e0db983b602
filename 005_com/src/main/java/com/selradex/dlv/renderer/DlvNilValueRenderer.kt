/*
 * Renders a nil-valued debugger value. It fetches the value's type text and, when the value is an
 * interface holding one child with a non-zero address, builds that concrete type written around
 * nil. Both strings are then handed to the presentation class below.
 */
package com.selradex.dlv.renderer

import com.selradex.dlv.DlvXValue
import com.intellij.xdebugger.frame.XValueNode
import com.intellij.xdebugger.frame.presentation.XValuePresentation
import org.jetbrains.concurrency.Promise
import org.jetbrains.concurrency.Promises

class DlvNilValueRenderer : DlvValueRenderer {
  override fun getPresentation(node: XValueNode, value: DlvXValue): Promise<XValuePresentation> =
    value.getTypePresentationAsync(node).thenAsync { v -> getNonNilConcreteValueTypeAsync(node, value).then { DlvNilValueRendererGetPresentationClosure1x1x1(it, v) } }

  /**
   * Resolves null unless every check passes. The type parts after the first are nested, so parts
   * [I, *T] give "*T(nil)" and parts [I, A, B] give "A(B(nil))".
   */
  private fun getNonNilConcreteValueTypeAsync(node: XValueNode, value: DlvXValue): Promise<String?> {
    val variable = value.topFollowedPointer?.variable
    if (variable == null || !variable.isInterface() || variable.children.size != 1 || DlvXValue.isZero(variable.children[0].addr)) {
      return Promises.resolvedPromise(null)
    }

    return value.getTypePartsAsync(node).then {
      if (it.size > 1) {
        it.subList(1, it.size).joinToString(separator = "(", postfix = "(nil" + ")".repeat(it.size - 1))
      } else null
    }
  }
}

/** A nil value: "nil", or the concrete type it holds written around nil, such as "*T(nil)". */
internal class DlvNilValueRendererGetPresentationClosure1x1x1(private val concrete: String?, private val type: String?) : XValuePresentation() {
  /**
   * The type column shows the text from getTypePresentationAsync, which may be null.
   */
  override fun getType(): String? = type

  override fun renderValue(renderer: XValueTextRenderer) {
    renderer.renderKeywordValue(concrete ?: "nil")
  }
}
