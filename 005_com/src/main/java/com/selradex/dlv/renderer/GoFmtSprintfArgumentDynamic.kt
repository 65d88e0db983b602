/*
 * Resolves a dotted argument expression such as "r.field.sub", rooted at the receiver name,
 * against a debugger Variable tree and turns the result into a Value. getVariable walks the tree
 * by child name, so getValue and getValueAddress depend on it. getValue then takes one of two
 * routes: byte slices and arrays are evaluated again through the debugger process and their bytes
 * are read, while other values have their text parsed as a Go literal or expression under a read
 * action.
 */
package com.selradex.dlv.renderer

import com.selradex.dlv.DlvSettings
import com.selradex.dlv.DlvUtil.getByName
import com.selradex.dlv.DlvUtil.readBytes
import com.selradex.dlv.DlvXValue
import com.selradex.dlv.protocol.DlvApi.Variable
import com.selradex.dlv.protocol.DlvRequest.DlvLoadConfig
import com.selradex.dlv.protocol.DlvRequest.Eval
import com.selradex.psi.GoExpression
import com.selradex.psi.impl.GoElementFactory.createFileFromText
import com.selradex.psi.impl.GoElementFactory.createStringLiteral
import com.selradex.util.Value
import com.intellij.openapi.application.ReadAction
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.text.StringUtil.split
import com.intellij.psi.util.PsiTreeUtil.findChildOfType
import com.intellij.util.containers.ContainerUtil.subList
import org.jetbrains.concurrency.Promise
import org.jetbrains.concurrency.Promises.resolvedPromise
import java.math.BigInteger

internal class GoFmtSprintfArgumentDynamic(
  private val project: Project,
  private val receiverName: String,
  private val expression: String,
  private val isPtr: Boolean,
  private val isAddrOf: Boolean,
) : GoFmtSprintfArgument {

  fun getValueAddress(receiver: Variable): BigInteger? {
    val v = getVariable(receiver, expression)
    // Gives an address only for a resolved pointer or when isAddrOf is set; an unresolved path
    // also gives null.
    return if (v != null && (v.isPtr || isAddrOf)) v.addr else null
  }

  override fun getValue(dlvXValue: DlvXValue, receiver: Variable): Promise<Value<*>?> {
    var v = getVariable(receiver, expression) ?: return resolvedPromise(null)
    // Strips one pointer level, and only when exactly one child was loaded.
    if (isPtr && v.isPtr && v.children.size == 1) v = v.children[0]
    if (v.isSlice || v.isArray) {
      val type = v.type
      // Matches both "[]uint8" and "[4]uint8"; slices or arrays of any other element type give
      // null.
      if (type.endsWith("]uint8")) {
        // Evaluates the variable again with the maximum variable recursion set to 0, then reads
        // its bytes once the reply arrives.
        val loadConfig = DlvLoadConfig(DlvSettings.getInstance()).setMaxVariableRecurse(0)
        val promise = dlvXValue.process.send<Variable>(Eval(DlvXValue.evaluationExpression(v), dlvXValue.myFrameId, dlvXValue.myGoroutineId, loadConfig))
        return promise.thenAsync { readBytesPromise(it) }
      }
      return resolvedPromise(null)
    }
    // Strings are wrapped in backquotes to parse as a raw literal; anything thrown while parsing
    // yields null instead of failing the promise.
    return resolvedPromise<Value<*>?>(ReadAction.compute<Value<*>?, RuntimeException> { try { (if (v.isString) createStringLiteral(project, "`" + v.value + "`") else tryCreateExpression(v.value))?.value } catch (any: Throwable) { null } })
  }

  private fun tryCreateExpression(text: String): GoExpression? {
    // Places the text inside a minimal function body so that it parses, then takes the first
    // expression found.
    return findChildOfType(createFileFromText(project, "package a; func a() {\n $text}"), GoExpression::class.java)
  }

  private fun getVariable(receiver: Variable, expression: String): Variable? {
    val operands = split(expression, ".")
    // With no dot, only the bare receiver name resolves; for example "r" with receiver "r" returns
    // the receiver itself.
    if (operands.size < 2) return if (expression == receiverName) receiver else null
    if (receiverName != operands.firstOrNull()) return null

    var out: Variable? = receiver
    for (op in subList(operands, 1)) {
      // For "r.a.b" this looks up "a" and then "b", dereferencing a single-child pointer before
      // each lookup; once a name is missing, out stays null.
      if (out != null && out.isPtr && out.children.size == 1) out = out.children[0]
      out = if (out == null) null else getByName(out.children, op)
    }
    return out
  }

  /** (foo.bar.text) -> 2 */
  fun getAccessorsDepth(): Int {
    val operands = split(expression, ".")
    return if (operands.size > 1) operands.size - 1 else 0
  }

  private fun readBytesPromise(variable: Variable): Promise<Value<*>?> {
    val bytes: ByteArray? = readBytes(variable)
    return resolvedPromise<Value<*>?>(bytes?.let { Value.of(Value.ByteArray(it)) })
  }

}
