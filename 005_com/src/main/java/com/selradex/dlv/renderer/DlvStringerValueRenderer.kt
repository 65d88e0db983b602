/*
 * Shows a value by calling its string method in the debugged process and rendering the returned
 * string next to the value's type. getPresentation rejects at once for an obsolete node. Otherwise
 * makeUnsafeCall chains a type lookup, a method lookup, a Call request and checks on the result,
 * rejecting at any failed step. withFallback turns each rejection into the fallback renderer's
 * presentation.
 */
package com.selradex.dlv.renderer

import com.selradex.dlv.DlvSettings
import com.selradex.dlv.DlvXValue
import com.selradex.dlv.protocol.DlvRequest
import com.intellij.openapi.application.runReadAction
import com.intellij.openapi.project.Project
import com.intellij.xdebugger.frame.XValueNode
import com.intellij.xdebugger.frame.presentation.XValuePresentation
import org.jetbrains.concurrency.AsyncPromise
import org.jetbrains.concurrency.Promise
import org.jetbrains.concurrency.Promises

class DlvStringerValueRenderer(private val project: Project,
                               private val fallbackRenderer: DlvValueRenderer) : DlvValueRenderer {
  override fun getPresentation(node: XValueNode, value: DlvXValue): Promise<XValuePresentation> {
    if (node.isObsolete) {
      return Promises.rejectedPromise()
    }
    return withFallback(makeUnsafeCall(node, value), node, value)
  }

  private fun makeUnsafeCall(node: XValueNode, value: DlvXValue): Promise<XValuePresentation> {
    // With the setting off, the call is never sent and the fallback renderer is used.
    if (!DlvSettings.getInstance().enableStringView) {
      return Promises.rejectedPromise()
    }
    return value.getTypePresentationAsync(node).thenAsync { valueType ->
      if (valueType == null) {
        Promises.rejectedPromise<XValuePresentation>()
      }
      else {
        // runReadAction holds the IDE read lock while findStringMethod runs. If no method is
        // found, the fallback renderer is used.
        val methodName = runReadAction { project.findStringMethod(value)?.name }
        if (methodName == null) {
          Promises.rejectedPromise<XValuePresentation>()
        }
        else {
          // For qualifiedName "a.b" and method "String" this builds "a.b.String()".
          val callExpr = value.qualifiedName + "." + methodName + "()"
          val process = value.process
          process.send(DlvRequest.Call(callExpr, true)).thenAsync { newState ->
            if (newState == null) {
              Promises.rejectedPromise<XValuePresentation>()
            }
            else {
              val goroutineId = newState.currentThread?.goroutineID
              val returnValues = newState.currentThread?.returnValues
              if (goroutineId == null || returnValues == null) {
                Promises.rejectedPromise<XValuePresentation>()
              }
              else {
                // Only a string result is accepted. Any other kind of result rejects, so the
                // fallback renderer is used.
                val res = DlvXValue.createCallResult(callExpr, returnValues, process, 0, goroutineId)
                if (!res.variable.isString()) {
                  Promises.rejectedPromise<XValuePresentation>()
                }
                else {
                  val v = res.variable.value
                  Promises.resolvedPromise<XValuePresentation>(DlvRegularValuePresentation(v, valueType))
                }
              }
            }
          }
        }
      }
    }
  }

  private fun withFallback(unsafeCallPromise: Promise<XValuePresentation>, node: XValueNode, value: DlvXValue): Promise<XValuePresentation> {
    val resultPromise = AsyncPromise<XValuePresentation>()
    unsafeCallPromise
      .onSuccess {
        resultPromise.setResult(it)
      }
      .onError {
        // processed forwards the fallback's own result or error into resultPromise, so a failing
        // fallback still settles the returned promise.
        fallbackRenderer.getPresentation(node, value).processed(resultPromise)
      }
    return resultPromise
  }
}
