/*
 * Shows a request-shaped struct as its method followed by its URL, using the Method string field
 * and the struct behind the URL pointer field, whose children are loaded if needed. When Method is
 * empty or missing, or when URL is not a pointer with a child, the default renderer is used.
 */
package com.selradex.dlv.renderer

import com.selradex.dlv.DlvUtil
import com.selradex.dlv.DlvXValue
import com.selradex.dlv.protocol.DlvApi
import com.intellij.xdebugger.frame.XValueNode
import com.intellij.xdebugger.frame.presentation.XValuePresentation
import org.jetbrains.concurrency.Promise

class DlvHttpRequestRenderer : DlvValueRenderer {
  override fun getPresentation(node: XValueNode, value: DlvXValue): Promise<XValuePresentation> {
    val vars = value.variable.children
    val method = getStringValueByName(vars, "Method")
    if (method.isNullOrEmpty()) {
      return DlvValueRenderers.DEFAULT.getPresentation(node, value)
    }

    val urlVar = DlvUtil.getByName(value.variable.children, "URL")?.takeIf { it.isPtr }?.children?.firstOrNull()
                 ?: return DlvValueRenderers.DEFAULT.getPresentation(node, value)

    return value.getTypePresentationAsync(node).thenAsync { type ->
      DlvValueRenderers.loadChildrenIfNeeded(value, urlVar).then { loaded ->
        val path = getStringValueByName(loaded.children, "Path")
        val host = getStringValueByName(loaded.children, "Host")
        val scheme = getStringValueByName(loaded.children, "Scheme")
        val presentation = when {
                             scheme.isNullOrEmpty() || host.isNullOrEmpty() -> path.takeUnless { it.isNullOrEmpty() }?.let { "$method $it" }
                             else -> "$method $scheme://$host$path"
                           } ?: method
        DlvRegularValuePresentation(presentation, type)
      }
    }
  }

  /**
   * Returns null unless the named child exists and is a string.
   */
  private fun getStringValueByName(vars: Array<DlvApi.Variable>, name: String): String? =
    DlvUtil.getByName(vars, name)?.takeIf { it.isString }?.value
}
