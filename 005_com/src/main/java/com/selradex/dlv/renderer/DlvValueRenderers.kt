package com.selradex.dlv.renderer

import com.selradex.dlv.DlvSettings
import com.selradex.dlv.DlvStackFrame
import com.selradex.dlv.DlvXValue
import com.selradex.dlv.protocol.DlvApi
import com.selradex.dlv.protocol.DlvRequest
import com.intellij.xdebugger.frame.XValueNode
import com.intellij.xdebugger.frame.presentation.XValuePresentation
import com.intellij.xdebugger.impl.ui.tree.nodes.XValueNodeImpl
import org.jetbrains.concurrency.Promise
import org.jetbrains.concurrency.Promises
import java.util.concurrent.ConcurrentHashMap

/**
 * The renderers of a debug session: the one the user chose for a value (kept per goroutine, frame
 * and expression), else a type's own renderer, else the default one; integers follow the default
 * integer format of the settings.
 */
class DlvValueRenderers {
  private val chosen = ConcurrentHashMap<String, DlvValueRenderer>()

  private fun key(goroutineId: Long, frameId: Int, value: DlvXValue) = "$goroutineId/$frameId/${value.qualifiedName}"

  fun getRenderer(frame: DlvStackFrame, node: XValueNodeImpl, value: DlvXValue): DlvValueRenderer =
    getRenderer(value)

  fun setRenderer(frame: DlvStackFrame, node: XValueNodeImpl, renderer: DlvValueRenderer) {
    val value = DlvXValue.getNodeValue(node) ?: return
    chosen[key(value.myGoroutineId, value.myFrameId, value)] = renderer
  }

  fun getRenderer(value: DlvXValue): DlvValueRenderer {
    chosen[key(value.myGoroutineId, value.myFrameId, value)]?.let { return it }
    val variable = value.variable
    return when {
      variable.type == "time.Time" -> DlvTimeValueRenderer(value)
      variable.type == "*net/http.Request" || variable.type == "net/http.Request" -> DlvHttpRequestRenderer()
      variable.isInterface() && variable.children.size == 1 && DlvXValue.isZero(variable.children[0].addr) -> DlvNilValueRenderer()
      isInteger(variable) -> DlvSettings.getInstance().getDefaultIntegerRenderer()
      // A named type may have a String method: it is called (when string views are on) or its fmt.Sprintf replayed.
      '.' in variable.type.orEmpty() -> value.process.session.project.let { DlvStringerValueRenderer(it, DlvFmtSprintfValueRenderer(it, DEFAULT, value)) }
      else -> DEFAULT
    }
  }

  /** An integer renderer that writes the number in a base. */
  private class IntegerRenderer(override val name: String, private val radix: Int, private val prefix: String) : DlvValueRendererSelectableInUi {
    override fun isApplicable(value: DlvXValue?): Boolean = value != null && isInteger(value.variable)

    override fun getPresentation(node: XValueNode, value: DlvXValue): Promise<XValuePresentation> =
      value.getTypePresentationAsync(node).then { type ->
        val text = value.variable.value
        val number = text?.toBigIntegerOrNull()
        val shown = if (number == null) text else (if (number.signum() < 0) "-" else "") + prefix + number.abs().toString(radix)
        DlvRegularValuePresentation(shown, type)
      }
  }

  companion object {
    /** Kinds 2 to 12 of Go's reflect package are the integers. */
    private fun isInteger(variable: DlvApi.Variable): Boolean = variable.kind in 2..12

    @JvmField
    val DEFAULT: DlvValueRenderer = object : DlvValueRenderer {
      override fun getPresentation(node: XValueNode, value: DlvXValue): Promise<XValuePresentation> =
        value.getTypePresentationAsync(node).then { type -> value.getDefaultPresentation(type) }
    }

    @JvmField
    val DECIMAL: DlvValueRendererSelectableInUi = IntegerRenderer("Decimal", 10, "")

    @JvmField
    val HEX: DlvValueRendererSelectableInUi = IntegerRenderer("Hex", 16, "0x")

    @JvmField
    val BINARY: DlvValueRendererSelectableInUi = IntegerRenderer("Binary", 2, "0b")

    @JvmField
    val OCTAL: DlvValueRendererSelectableInUi = IntegerRenderer("Octal", 8, "0o")

    @JvmStatic
    fun getRenderersSelectableInUi(): List<DlvValueRendererSelectableInUi> = listOf(DECIMAL, HEX, BINARY, OCTAL)

    /** The variable with its fields loaded: as it is when Delve loaded them, else read again from its address. */
    @JvmStatic
    fun loadChildrenIfNeeded(value: DlvXValue, variable: DlvApi.Variable): Promise<DlvApi.Variable> {
      if (variable.children.isNotEmpty() || DlvXValue.isZero(variable.addr)) return Promises.resolvedPromise(variable)
      return value.process.send(DlvRequest.Eval(DlvXValue.evaluationExpression(variable), value.myFrameId, value.myGoroutineId))
    }
  }
}

/** The renderers' default, for renderers that fall back to it. */
internal val DEFAULT: DlvValueRenderer get() = DlvValueRenderers.DEFAULT

internal fun loadChildrenIfNeeded(value: DlvXValue, variable: DlvApi.Variable): Promise<DlvApi.Variable> =
  DlvValueRenderers.loadChildrenIfNeeded(value, variable)
