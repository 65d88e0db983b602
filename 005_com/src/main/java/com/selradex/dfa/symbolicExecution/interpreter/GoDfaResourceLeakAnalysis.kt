package com.selradex.dfa.symbolicExecution.interpreter

import com.selradex.dfa.translator.GoFunctionPsiToIrTranslator
import com.selradex.dfa.translator.getReturnTypes
import com.selradex.dfa.translator.getTypeName
import com.selradex.dfa.translator.isTmpVar
import com.selradex.dfa.translator.global.GoIrMultiAssignmentFromCallInstruction
import com.selradex.dfa.translator.global.GoIrReturnStatement
import com.selradex.dfa.translator.global.GoIrStopExecutionStmt
import com.selradex.dfa.translator.global.GoIrUnsupportedOperation
import com.selradex.inspections.GoInspectionUtil
import com.selradex.inspections.core.GoCallableDescriptor
import com.selradex.psi.GoCallExpr
import com.selradex.psi.GoFile
import com.selradex.psi.GoFunctionDeclaration
import com.selradex.psi.GoMethodDeclaration
import com.selradex.psi.GoMethodSpec
import com.selradex.psi.GoNamedSignatureOwner
import com.selradex.psi.impl.GoPsiImplUtil
import com.intellij.openapi.diagnostic.Logger
import com.intellij.psi.util.PsiTreeUtil
import com.intellij.rml.dfa.ir.ast.IrAssignmentStmt
import com.intellij.rml.dfa.ir.ast.IrExpr
import com.intellij.rml.dfa.ir.ast.IrFunctionDecl
import com.intellij.rml.dfa.ir.ast.IrRequirementStmt
import com.intellij.rml.dfa.ir.ast.IrStatement
import com.intellij.rml.dfa.ir.ast.IrUncontrolledVarStmt
import com.intellij.rml.dfa.ir.ast.IrVarID
import com.intellij.rml.dfa.ir.cfg.IrCFGBlock
import kotlin.math.max

private val LOG = Logger.getInstance(
  "com.selradex.dfa.symbolicExecution.interpreter.GoDfaResourceLeakAnalysis",
)

/**
 * Entry point for resource leak analysis over an [IrFunctionDecl].
 *
 * Tracks two kinds of resources and reports a [ResourceLeak] when one may be lost
 * without being closed, invalidated by a nil or error check, or escaping:
 *
 * 1. [ResourceType.General]: values whose static type implements Close. Detected at
 *    each call site via [getReturnTypes] + [implementsClose].
 *
 * 2. [ResourceType.Field]("resp.Body"): `http.Response` values. The analyzer
 *    tracks the `Body` sub-field symbolically as a child of the response.
 *
 * The analysis runs in two phases:
 * 1. A single [SymbolicInterpreter] pass installs a [SymbolicInterpreterObserver]
 *    that records every resource as [ResourceState.OPEN] when allocated, propagates
 *    state transitions (MAY_BE_CLOSED, MAY_BE_ESCAPED, INVALID) at specific IR
 *    statements, and marks leaks after blocks and at function exit.
 * 2. At the exit block, the leaks recorded in the abstract state are projected back
 *    as [ResourceLeak] entries and returned.
 *
 * [excludedFunctions] and [excludedTypes] suppress resources produced by the given
 * callables or of the given type names.
 */
fun inferResourceLeaks(
  func: IrFunctionDecl,
  file: GoFile,
  excludedFunctions: List<GoCallableDescriptor>,
  excludedTypes: Set<String>
): Set<ResourceLeak> {
  val interpreter = SymbolicInterpreter(func, traceLocalPath = false)

  val resourceToMetadata = mutableMapOf<SymbolicValue, ResourceMetadata>()
  val errorToResources = mutableMapOf<SymbolicValue, MutableSet<SymbolicValue>>()
  val resourceFields = mutableSetOf<SymbolicValue>()
  val parentToChild = mutableMapOf<SymbolicValue, SymbolicExpression.FieldAccess>()
  val uncontrolledVars = func.getUserData(GoFunctionPsiToIrTranslator.UNCONTROLLED_VARS_KEY)?.toSet() ?: emptySet()

  val liveVariableAnalysis = GoLiveVariableAnalysis(func)
  liveVariableAnalysis.run()
  interpreter.subscribe(object : SymbolicInterpreterObserver {

    fun GoNamedSignatureOwner.isExcludedResourceProducer(): Boolean {
      val callableDescriptor = GoCallableDescriptor.of(this, this, true) ?: return false
      return isExcludedResourceProducer(callableDescriptor) || excludedFunctions.contains(callableDescriptor)
    }

    override fun shouldRemoveTempVar(state: State, varId: IrVarID, value: SymbolicValues): Boolean {
      val resources = state.resources.getAllResources()
      // A temp may be dropped only if none of its values, after mapping resp.Body to resp, is a
      // tracked resource; otherwise the interpreter would lose the only path to it.
      return value.none { resources.contains(toParent(it)) }
    }

    override fun handleCall(state: State, call: SymbolicExpression.CallExpr) {
      val callExpr = PsiTreeUtil.findElementOfClassAtRange(file, call.range.startOffset, call.range.endOffset, GoCallExpr::class.java) ?: return
      val signature = GoInspectionUtil.resolveCall(callExpr) ?: return
      if (signature is GoFunctionDeclaration || isResourceProducingMethod(signature)) {
        val returnTypes = getReturnTypes(signature) ?: return
        // Only the first return slot whose type text is exactly "error" is paired with the
        // resources; when no such slot exists, errorIndex stays null and error checks cannot
        // invalidate them.
        val errorIndex = returnTypes.indexOfFirst { it?.text == "error" }.takeIf { it >= 0 }
        val errorResource = errorIndex?.let { SymbolicExpression.CallReturnValue(it, call) }

        val isPotentialGetter = isPotentialGetter(signature)
        returnTypes.forEachIndexed { index, returnType ->
          returnType ?: return@forEachIndexed
          val typeName = getTypeName(returnType) ?: return@forEachIndexed
          if (signature.isExcludedResourceProducer() || excludedTypes.contains(typeName)) {
            return@forEachIndexed
          }

          val functionName = signature.name ?: "unknown"

          // General resources: any returned value whose type implements Close.
          if (returnType.implementsClose(file) && !isPotentialGetter) {
            val generalResource = SymbolicExpression.CallReturnValue(index, call)
            resourceToMetadata[generalResource] = ResourceMetadata(ResourceType.General, callExpr, functionName, typeName, errorIndex)
            errorResource?.let { errorResourceList -> errorToResources.getOrPut(errorResourceList) { mutableSetOf() }.add(generalResource) }
            state.resources.setResourceState(generalResource, ResourceState.OPEN)
          }

          // Field-based resources: an http.Response is tracked together with its
          // Body field as a pair of resources (resp, resp.Body).
          if (typeName == "http.Response") {
            val respResource = SymbolicExpression.CallReturnValue(index, call)
            val bodyResource = SymbolicExpression.FieldAccess(respResource, "Body")

            // Only the parent is registered in resourceToMetadata and given a state; the Body
            // field is reached through parentToChild and resourceFields.
            resourceToMetadata[respResource] = ResourceMetadata(ResourceType.Field("resp.Body"), callExpr, functionName, typeName, errorIndex)

            // Both resp and resp.Body are linked to the error so that checking the error
            // invalidates the pair.
            errorResource?.let { errorResourceList -> errorToResources.getOrPut(errorResourceList) { mutableSetOf() }.addAll(listOf(respResource, bodyResource)) }
            resourceFields.add(bodyResource)

            parentToChild[respResource] = bodyResource
            state.resources.setResourceState(respResource, ResourceState.OPEN)
          }
        }
      }
      // The close, escape, panic and parameter checks run for every resolved call, not only for
      // resource producers, so a producer may also consume its own arguments.
      if (isPotentialCloseFunction(signature)) {
        updateResourceStates(call.args, state, ResourceState.MAY_BE_CLOSED)
      }
      if (isPotentialConstructor(signature) || isPotentialSetter(signature) || isPotentialAppendFunction(signature)) {
        updateResourceStates(call.args, state, ResourceState.MAY_BE_ESCAPED)
      }
      if (GoPsiImplUtil.isPanic(callExpr)) {
        // A panic drops the leaks found so far and invalidates the matching resources.
        state.resources.clearResourceLeaks()

        for (resource in state.resources.findResources(GoDfaResourceLeakAnalysisInferResourceLeaksHandleCallClosure1x3)) {
          state.resources.setResourceState(resource, ResourceState.INVALID)
        }
      }
      val paramTypeNames = getParamTypeNames(signature, call.args.size)
      // If the counts disagree, indexing call.args by parameter position would be wrong or out of
      // range, so the escape and error-checker steps are skipped for this call.
      if (paramTypeNames.size != call.args.size) {
        LOG.warn("Parameter count mismatch: expected ${call.args.size} args but got ${paramTypeNames.size} param types for call at offset ${call.range.startOffset}")
        return
      }

      paramTypeNames.forEachIndexed { index, paramType ->
        if (paramType.isEscapingResourceType()) {
          updateResourceStates(call.args[index], state, ResourceState.MAY_BE_ESCAPED)
        }
      }

      // Passing an error to an error checker invalidates the resources that were
      // returned together with that error.
      if (isPotentialErrorChecker(signature)) {
        paramTypeNames.forEachIndexed { index, paramType ->
          if (paramType == "builtin.error") {
            val resourcesOfError = call.args[index].flatMap { errorToResources[it] ?: emptySet() }
            resourcesOfError.forEach { state.resources.setResourceState(it, ResourceState.INVALID) }
          }
        }
      }
    }

    // Mark each SymbolicValue in `values` with `newState` if it is a tracked resource.
    // Used when a call might close or escape some of its arguments.
    private fun updateResourceStates(values: SymbolicValues, state: State, newState: ResourceState) {
      // Arguments are mapped to their parent first, so passing resp.Body to a close call updates
      // the state of resp.
      values.map(::toParent).filter { resource -> resource in state.resources.getAllResources() }.forEach {
        state.resources.setResourceState(it, newState)
      }
    }

    private fun updateResourceStates(values: List<SymbolicValues>, state: State, newState: ResourceState) {
      values.forEach { updateResourceStates(it, state, newState) }
    }

    // If `value` is a Field-based resource (resp.Body), return the parent resource (resp).
    // Otherwise return `value` unchanged. Used by lookups keyed by parent identity.
    private fun toParent(value: SymbolicValue): SymbolicValue {
      return if (value is SymbolicExpression.FieldAccess && value in resourceFields) {
        value.expr
      } else {
        value
      }
    }

    // Inverse of [toParent]: given a parent resource (e.g. the `resp` CallReturnValue
    // from an http.Response producer), return its Field-based child (`resp.Body`) if one
    // was registered, otherwise return `expr` unchanged. Used by [afterBlock] so a
    // resource counts as reachable while its child field is reachable.
    private fun toChild(expr: SymbolicValue): SymbolicValue {
      return parentToChild[expr] ?: expr
    }

    // Given a variable in IR, return all tracked resources it may hold in this state.
    private fun findResourcesAssignedTo(state: State, varId: IrVarID): List<SymbolicValue> {
      val result = state.allVars[varId] ?: return emptyList()
      return result.map { toParent(it) }.filter { it in state.resources.getAllResources() }
    }

    // Evaluate an expression against state and keep only the values that are
    // currently tracked resources (after FieldAccess -> parent mapping).
    private fun findResourcesAssignedTo(state: State, expr: IrExpr): List<SymbolicValue> =
      evalIrExpr(state, expr)
        .map { toParent(it) }
        .filter { it in state.resources.getAllResources() }

    // Resolve the static Go type name of every argument position of `signature`.
    // For methods the first slot is the receiver, so it maps to null. For
    // variadic functions the trailing variadic type is repeated until the
    // parameter list matches the actual argument count — this keeps the zip
    // with call.args in the caller correct for both fixed-arity and variadic
    // invocations.
    private fun getParamTypeNames(signature: GoNamedSignatureOwner, argCount: Int): List<String?> {
      val result = mutableListOf<String?>()
      // Methods have reciever
      if (signature is GoMethodDeclaration || signature is GoMethodSpec) {
        // The receiver occupies argument slot 0 in call.args, so a null placeholder keeps
        // parameter indexes aligned.
        result.add(null)
      }
      signature.signature?.parameters?.let { params ->
        for (index in 0..<params.parameterCount) {
          result.add(getTypeName(params.getTypeByIndex(index)))
        }

        if (params.isVariadic) {
          // removeLast assumes the variadic parameter contributed the last entry; the loop then
          // pads with that type. Example: f(a int, b ...string) called with 4 args gives [int]
          // plus 3 copies of string. With zero variadic args nothing is added back, so the list
          // length is 1 and still matches.
          val lastParameter = result.removeLast()
          // Match the number of args with the number of param types
          for (index in 0..<max(0, argCount - result.size)) {
            result.add(lastParameter)
          }
        }
      }
      return result
    }

    override fun beforeStatement(state: State, stmt: IrStatement) {
      when (stmt) {
        is IrUncontrolledVarStmt -> {
          findResourcesAssignedTo(state, stmt.variable)
            .forEach { state.resources.setResourceState(it, ResourceState.MAY_BE_ESCAPED) }
        }
        else -> {}
      }
    }

    override fun afterStatement(state: State, stmt: IrStatement) {
      when (stmt) {
        is IrRequirementStmt -> processRequirement(state)
        is GoIrUnsupportedOperation -> processUnsupportedOperation(state, stmt)
        is GoIrReturnStatement -> processReturnStatement(state, stmt)
        is IrAssignmentStmt -> processAssignmentStmt(state, stmt)
        is GoIrMultiAssignmentFromCallInstruction -> processMultiAssignmentStmt(state, stmt)
        is GoIrStopExecutionStmt -> processStopExecutionStmt(state)
        else -> {}
      }
    }

    // Resources reachable from the returned values escape the function.
    private fun processReturnStatement(state: State, stmt: GoIrReturnStatement) {
      val valuesToMark = mutableListOf<SymbolicValue>()

      stmt.values.forEach { expr ->
        valuesToMark.addAll(findResourcesAssignedTo(state, expr))
      }

      valuesToMark.forEach {
        state.resources.setResourceState(it, ResourceState.MAY_BE_ESCAPED)
      }
    }

    private fun processUnsupportedOperation(state: State, stmt: GoIrUnsupportedOperation) {
      findResourcesAssignedTo(state, stmt.value)
        .forEach { state.resources.setResourceState(it, ResourceState.MAY_BE_ESCAPED) }
    }

    private fun processAssignmentStmt(state: State, stmt: IrAssignmentStmt) {
      // Storing a resource into an uncontrolled or leaked variable hands it to code the analysis
      // cannot follow, so it counts as escaped rather than leaked.
      if (stmt.result in uncontrolledVars || state.isLeaked(stmt.result)) {
        findResourcesAssignedTo(state, stmt.value)
          .forEach { state.resources.setResourceState(it, ResourceState.MAY_BE_ESCAPED) }
      }
    }

    private fun processStopExecutionStmt(state: State) {
      state.resources.clearResourceLeaks()
      state.resources.findResources(GoDfaResourceLeakAnalysisInferResourceLeaksProcessStopExecutionStmtClosure1x1).forEach { value ->
        state.resources.setResourceState(value, ResourceState.INVALID)
      }
    }

    private fun processMultiAssignmentStmt(
      state: State,
      stmt: GoIrMultiAssignmentFromCallInstruction,
    ) {
      // Only targets that are uncontrolled or already leaked make their resources escape; ordinary
      // local targets keep them tracked.
      stmt.lhs.filter { it in uncontrolledVars || state.isLeaked(it) }
        .flatMap { findResourcesAssignedTo(state, it) }
        .forEach { state.resources.setResourceState(it, ResourceState.MAY_BE_ESCAPED) }
    }

    private fun processRequirement(state: State) {
      val resourceCallReturnValue = state.resources.getAllResources().filterIsInstance<SymbolicExpression.CallReturnValue>()
      for (resource in resourceCallReturnValue) {
        val nilnessAst = state.restrictions.getRestriction(resource)
        // The error slot is rebuilt from errorIndex and the resource's own call, so it is the
        // error value returned together with this resource.
        val errorResource = resourceToMetadata[resource]?.errorIndex?.let { SymbolicExpression.CallReturnValue(it, resource.call) }
        val errNilnessAst = errorResource?.let { state.restrictions.getRestriction(it) }
        // A resource is invalidated on a path where it is known nil or the paired error is known
        // non-nil, since no open resource exists on that path.
        val isResourceCheckedNil = nilnessAst in setOf(Restriction.Nilness.isNil(), Restriction.Invalidated)
        val isErrorCheckedNotNil = errNilnessAst in setOf(Restriction.Nilness.isNotNil(), Restriction.Invalidated)
        // Either condition alone is enough to invalidate the resource.
        if (isResourceCheckedNil || isErrorCheckedNotNil) {
          state.resources.setResourceState(resource, ResourceState.INVALID)
        }
      }

      // A nil Body likewise invalidates its parent response.
      for (value in parentToChild.values) {
        val nilnessAst = state.restrictions.getRestriction(value)
        if (nilnessAst in setOf(Restriction.Nilness.isNil(), Restriction.Invalidated)) {
          state.resources.setResourceState(toParent(value), ResourceState.INVALID)
        }
      }
    }

    // Marks resources that are no longer reachable from a live, non-temporary variable
    // (directly or through their child field) as leaks.
    override fun afterBlock(state: State, block: IrCFGBlock) {
      // If liveness failed for this block, every variable is treated as dead, so every matching
      // resource not otherwise excluded becomes a leak.
      val liveAtExit = when (val result = liveVariableAnalysis.outAt(block)) {
        is BlockResult.Success -> (result.state as GoLiveVariableAnalysis.State).asSet()
        else -> emptySet()
      }

      val livePossibleValues: Set<SymbolicValue> = buildSet {
        for ((varId, values) in state.allVars) {
          // Temporary variables do not keep a resource reachable, so a value held only by a temp
          // counts as unreachable.
          if (varId.isTmpVar()) continue
          if (varId in liveAtExit) addAll(values)
        }
      }
      // A resource stays reachable if either the parent value or its Body child is held by a live
      // variable, so keeping only resp.Body alive is not a leak.
      val outOfLiveVars = state.resources.findResources(GoDfaResourceLeakAnalysisInferResourceLeaksAfterBlockClosure1x1).filter { !livePossibleValues.contains(it) && !livePossibleValues.contains(toChild(it)) }.toSet()
      for (expr in outOfLiveVars) {
        // Resources without metadata cannot be reported, so they are never marked.
        if (resourceToMetadata[expr] == null) continue
        state.resources.markLeak(expr)
      }
    }

    // Final leak sweep at function exit.
    override fun processFunctionExit(state: State, decl: IrFunctionDecl) {
      for (expr in state.resources.findResources(GoDfaResourceLeakAnalysisInferResourceLeaksProcessFunctionExitClosure1x1)) {
        if (resourceToMetadata[expr] == null) continue
        state.resources.markLeak(expr)
      }
    }
  })

  interpreter.run()

  // Read the exit block's abstract state. If interpretation failed for whatever
  // reason, bail out with no diagnostics rather than reporting spurious leaks.
  val state = when (val result = interpreter.outAt(func.body.exitBlock)) {
    is BlockResult.Success -> result.state as State
    else -> return emptySet()
  }

  // Leaks are returned as a set, so duplicate entries collapse.
  return state.resources.getAllLeaks().mapNotNull { expr ->
    val metadata = resourceToMetadata[expr] ?: return@mapNotNull null
    ResourceLeak(metadata.resourceType, metadata.callExpr, metadata.functionName, metadata.typeName)
  }.toSet()
}
