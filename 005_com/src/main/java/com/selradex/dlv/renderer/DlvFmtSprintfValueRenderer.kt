/*
 * Renders a Go value in the debugger by analysing the method that project.findStringMethod returns
 * for it and replaying that method's return expression against the debuggee's variable. Building
 * the GoFmtSprintfEvaluator reads PSI, so it happens on a pooled thread under a read action, and
 * the result is cached per debug session and variable type. getPresentation then evaluates against
 * the children already loaded, or first asks the debugger for the variable again with deeper
 * recursion. When no evaluator can be built, or evaluation yields null, the default renderer
 * supplies the presentation.
 */
package com.selradex.dlv.renderer

import com.selradex.dlv.DlvSettings
import com.selradex.dlv.DlvXValue
import com.selradex.dlv.protocol.DlvRequest
import com.selradex.inspections.fmtstring.GoFmtStringUtil
import com.selradex.psi.GoCallExpr
import com.selradex.psi.GoExpression
import com.selradex.psi.GoPointerType
import com.selradex.psi.GoReferenceExpression
import com.selradex.psi.GoReturnStatement
import com.selradex.psi.GoTypeSpec
import com.selradex.psi.GoUnaryExpr
import com.selradex.psi.impl.GoPsiImplUtil
import com.selradex.psi.impl.GoTypeUtil
import com.selradex.util.GoStdlibUtil
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.runReadAction
import com.intellij.openapi.progress.EmptyProgressIndicator
import com.intellij.openapi.progress.ProgressManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Ref
import com.intellij.psi.SyntaxTraverser
import com.intellij.util.containers.ContainerUtil
import com.intellij.xdebugger.XDebugSession
import com.intellij.xdebugger.frame.XValueNode
import com.intellij.xdebugger.frame.presentation.XValuePresentation
import org.jetbrains.concurrency.AsyncPromise
import org.jetbrains.concurrency.Promise
import org.jetbrains.concurrency.rejectedPromise
import org.jetbrains.concurrency.resolvedPromise
import java.util.WeakHashMap
import kotlin.math.min

internal class DlvFmtSprintfValueRenderer(
  private val project: Project,
  private val defaultRenderer: DlvValueRenderer,
  private val value: DlvXValue,
) : DlvValueRenderer {
  /**
   * Keys are held weakly, so an entry can go once its session is unreachable. The inner map is
   * keyed by the variable's type string. A Ref that holds null records that no evaluator could be
   * built, so the analysis is not repeated for that type.
   */
  private val ourEvaluatorCache = WeakHashMap<XDebugSession, MutableMap<String, Ref<GoFmtSprintfEvaluator>>>()

  override fun getPresentation(node: XValueNode, value: DlvXValue): Promise<XValuePresentation> =
    getFmtEvaluatorAsync(node).thenAsync { evaluator ->
      if (node.isObsolete) {
        // A stale node gets a rejected promise, so nothing is rendered into it.
        rejectedPromise()
      }
      else if (evaluator == null) {
        defaultRenderer.getPresentation(node, value)
      }
      else {
        val maxAccessorsDepth = evaluator.getMaxDynamicArgumentAccessorsDepth()
        // No reload is needed when the already loaded children suffice for the accessors
        if (maxAccessorsDepth == 0 ||
            maxAccessorsDepth == 1 && (value.variable.len == 0L || value.variable.children.isNotEmpty())) {
          // The variable is evaluated as already loaded, and a null result falls back to the
          // default presentation.
          value.getTypePresentationAsync(node).thenAsync { type ->
            evaluator.eval(this.value, value.variable).thenAsync { result ->
              result?.let { resolvedPromise(DlvRegularValuePresentation(it, type)) }
              ?: defaultRenderer.getPresentation(node, value)
            }
          }
        }
        else {
          // Array values are not loaded and recursion is capped at 3, so an accessor depth of 5
          // still requests only 3 levels.
          val config = DlvRequest.DlvLoadConfig(DlvSettings.getInstance()).setMaxArrayValues(0).setMaxVariableRecurse(min(maxAccessorsDepth, 3))
          // The variable is evaluated again by its expression in the same frame and goroutine, and
          // the evaluator runs on that reloaded copy rather than on the original.
          value.getTypePresentationAsync(node).thenAsync { type ->
            this.value.process.send(DlvRequest.Eval(DlvXValue.evaluationExpression(value.variable), this.value.myFrameId, this.value.myGoroutineId, config))
              .thenAsync { valueWithChildren ->
                evaluator.eval(this.value, valueWithChildren)
              }
              .thenAsync { result ->
                result?.let { resolvedPromise(DlvRegularValuePresentation(it, type)) }
                ?: defaultRenderer.getPresentation(node, value)
              }
          }
        }
      }
    }

  /**
   * Building the evaluator touches PSI and may be slow, so it runs off the calling thread; the
   * promise resolves with null when no evaluator applies.
   */
  private fun getFmtEvaluatorAsync(node: XValueNode): Promise<GoFmtSprintfEvaluator?> {
    val result = AsyncPromise<GoFmtSprintfEvaluator?>()
    ApplicationManager.getApplication().executeOnPooledThread {
      result.setResult(getFmtEvaluator(node))
    }
    return result
  }

  private fun getFmtEvaluator(node: XValueNode): GoFmtSprintfEvaluator? {
    if (node.isObsolete) {
      return null
    }

    // The lock covers both the lookup and the build, so concurrent calls for the same session and
    // type build at most one evaluator. Callers for other types wait meanwhile.
    synchronized(ourEvaluatorCache) {
      val session = value.process.session
      val type = value.variable.type
      var evaluator = ourEvaluatorCache[session]?.get(type)
      if (evaluator == null) {
        evaluator = Ref.create<GoFmtSprintfEvaluator>()
        // runProcess with an EmptyProgressIndicator gives the read action a progress context. The
        // Ref is cached even when the result is null.
        ProgressManager.getInstance().runProcess({ evaluator.set(runReadAction { getFmtEvaluatorInner() }) }, EmptyProgressIndicator())
        ourEvaluatorCache.computeIfAbsent(session) { HashMap() }[type] = evaluator
      }
      return evaluator.get()
    }
  }

  private fun getFmtEvaluatorInner(): GoFmtSprintfEvaluator? {
    val stringMethod = project.findStringMethod(value)
    // Only a method body with exactly one return statement returning exactly one expression is
    // analysed. getOnlyItem yields null for zero or several items, which ends the analysis with
    // null.
    val returnExpression = ContainerUtil.getOnlyItem(
                             (ContainerUtil.getOnlyItem(SyntaxTraverser.psiTraverser(stringMethod?.block)
                                                          .filter { it is GoReturnStatement }
                                                          .toList()) as? GoReturnStatement)
                               ?.expressionList) ?: return null

    val methodName = stringMethod?.name
    // Methods named debugString or DebugString turn on printDiagnostics in the evaluator.
    val printDiagnostics = "debugString" == methodName || "DebugString" == methodName

    // A return whose value is known statically is rendered through "%s" without reading the
    // debuggee.
    val expressionStatic = returnExpression.value
    if (expressionStatic != null) {
      return GoFmtSprintfEvaluator("%s", listOf(GoFmtSprintfArgumentStatic(expressionStatic)), printDiagnostics)
    }

    val receiverName = stringMethod?.receiver?.name
    // Dynamic arguments are resolved relative to the receiver, so an unnamed or blank receiver
    // makes the method unusable.
    if (receiverName == null || "_" == receiverName) return null

    // For example, `return s.name` becomes one dynamic "%s" argument for the text "s.name".
    if (returnExpression is GoReferenceExpression) {
      return GoFmtSprintfEvaluator("%s",
                                   listOf(GoFmtSprintfArgumentDynamic(returnExpression.project, receiverName, returnExpression.text,
                                                                      isPtr = false, isAddrOf = false)),
                                   printDiagnostics)
    }

    if (returnExpression is GoCallExpr && GoStdlibUtil.isStdLibCall(returnExpression, "fmt", "Sprintf")) {
      val arguments = returnExpression.argumentList.expressionList
      // The format must be a string value that GoFmtStringUtil can resolve; the operands after it
      // are translated in order.
      val format = arguments.firstOrNull()?.let { GoFmtStringUtil.getStringValue(it) } ?: return null
      val fmtArguments = getFmtArguments(receiverName, arguments.subList(1, arguments.size)) ?: return null
      return GoFmtSprintfEvaluator(format, fmtArguments, printDiagnostics)
    }

    return null
  }

  /**
   * Each Sprintf operand becomes a static or dynamic argument. If any single operand is
   * unsupported, the whole list is null, so the method is never partly rendered.
   */
  private fun getFmtArguments(receiverName: String, arguments: List<GoExpression>): MutableList<GoFmtSprintfArgument>? {
    val args = mutableListOf<GoFmtSprintfArgument>()
    for (arg in arguments) {
      var fmtArg: GoFmtSprintfArgument? = null
      val staticValue = arg.value
      if (staticValue != null) {
        fmtArg = GoFmtSprintfArgumentStatic(staticValue)
      }
      else if (arg is GoReferenceExpression) {
        // isAddrOf is set when the referenced expression itself has a pointer type.
        fmtArg = GoFmtSprintfArgumentDynamic(arg.project, receiverName, arg.text,
                                             isPtr = false, isAddrOf = arg.getGoType(null) is GoPointerType)
      }
      else if (arg is GoUnaryExpr) {
        val expression = arg.expression
        if (arg.mul != null && expression is GoReferenceExpression) {
          // `*s.p` is marked as a dereference and `&s.f` as an address; any other unary operator
          // leaves fmtArg null.
          fmtArg = GoFmtSprintfArgumentDynamic(arg.project, receiverName, expression.text, isPtr = true, isAddrOf = false)
        }
        else if (arg.bitAnd != null && expression is GoReferenceExpression) {
          fmtArg = GoFmtSprintfArgumentDynamic(arg.project, receiverName, expression.text, isPtr = false, isAddrOf = true)
        }
      }
      else if (arg is GoCallExpr) {
        val callArgument = ContainerUtil.getOnlyItem(arg.argumentList.expressionList)
        if (callArgument != null) {
          val expression = arg.expression
          val reference = expression as? GoReferenceExpression ?: null
          val resolve = reference?.resolve()
          val typeConversionCall = resolve as? GoTypeSpec ?: null
          // Only one-argument conversions to a type declared in the builtin file are accepted, and
          // only when the argument's underlying type is identical to it. For example,
          // `int(s.count)` where count's named type has underlying int then uses the text
          // "s.count" directly.
          if (typeConversionCall != null && GoPsiImplUtil.isBuiltinFile(typeConversionCall.containingFile)) {
            val type = callArgument.getGoType(null)
            if (type != null
                && GoTypeUtil.identical(type.getUnderlyingType(callArgument), typeConversionCall.specType, true, arg)) {
              fmtArg = GoFmtSprintfArgumentDynamic(arg.project, receiverName, callArgument.text,
                                                   isPtr = false, isAddrOf = type is GoPointerType)
            }
          }
        }
      }
      // A null here abandons the whole argument list.
      fmtArg ?: return null
      args.add(fmtArg)
    }
    return args
  }
}
