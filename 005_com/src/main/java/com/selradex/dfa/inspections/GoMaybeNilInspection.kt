package com.selradex.dfa.inspections

import com.selradex.dfa.symbolicExecution.metrics.GoDfaFileSessionMetricsCollector
import com.selradex.dfa.symbolicExecution.metrics.GoDfaTimeMetric
import com.selradex.dfa.symbolicExecution.solver.GoParameterNilabilitySolver
import com.selradex.dfa.symbolicExecution.solver.GoValueDomain
import com.selradex.dfa.symbolicExecution.solver.SolverTarget
import com.selradex.dfa.symbolicExecution.solver.SolverTask
import com.selradex.dfa.symbolicExecution.summaries.GoConstantValue
import com.selradex.dfa.symbolicExecution.summaries.GoFunctionSummary
import com.selradex.dfa.symbolicExecution.summaries.id.GoCallableId
import com.selradex.dfaApi.GoNilability
import com.selradex.inspections.core.GoInspectionBase
import com.selradex.inspections.core.GoProblemsHolder
import com.selradex.psi.GoFile
import com.intellij.codeInspection.LocalInspectionToolSession
import com.intellij.codeInspection.ProblemsHolder
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.util.Key
import com.intellij.psi.PsiElementVisitor

/**
 * Reports dereferences of values that may be nil, and nil values passed to functions that
 * dereference their parameter, from the data flow analysis of each function.
 */
class GoMaybeNilInspection : GoInspectionBase() {
    override fun buildVisitor(holder: GoProblemsHolder, session: LocalInspectionToolSession): PsiElementVisitor =
        GoMaybeNilInspectionBuildVisitorClosure(session, holder, this)

    override fun inspectionStarted(session: LocalInspectionToolSession, isOnTheFly: Boolean) {
        session.putUserData(FILE_SESSION_METRICS_COLLECTOR_KEY, GoDfaFileSessionMetricsCollector())
        session.putUserData(FILE_PROCESSING_TIME_MEASURER_KEY, GoDfaTimeMetric())
    }

    override fun inspectionFinished(session: LocalInspectionToolSession, problemsHolder: ProblemsHolder) {
        val collector = session.getUserData(FILE_SESSION_METRICS_COLLECTOR_KEY) ?: return
        LOG.debug("${session.file.name}: $collector")
    }

    /** The message of a dereference of a value that may be nil, naming the call it comes from. */
    fun getNilDereferenceInspectionMessage(file: GoFile, task: SolverTask<GoConstantValue>): String {
        val source = nilSource(task) ?: return message("go.inspection.maybe.nil.dereference.message")
        return message("go.inspection.maybe.nil.dereference.from.call.message", source)
    }

    fun getArgumentNilabilityInspectionMessage(file: GoFile, calleeName: String, argumentText: String, task: SolverTask<GoConstantValue>): String =
        message("go.inspection.maybe.nil.argument.message", argumentText, calleeName)

    /** Whether the parameter [index] of the function may be nil by its type. */
    fun hasNilnessDomain(summary: GoFunctionSummary, index: Int): Boolean =
        summary.parameterDomains.getOrNull(index) == GoValueDomain.Nilness

    /** Whether the function needs its parameter [index] not to be nil. */
    fun isNotNilParam(solver: GoParameterNilabilitySolver, summary: GoFunctionSummary, functionId: GoCallableId, index: Int): Boolean =
        solver.inferNilability(summary, functionId, index) == GoNilability.NotNil

    /** The callee of the first call the nil was found through. */
    private fun nilSource(task: SolverTask<*>): String? =
        task.trace().firstNotNullOfOrNull { (it.target as? SolverTarget.Call)?.value?.id?.toString() }

    companion object {
        internal val LOG = Logger.getInstance(GoMaybeNilInspection::class.java)

        val FILE_SESSION_METRICS_COLLECTOR_KEY: Key<GoDfaFileSessionMetricsCollector> = Key.create("go.dfa.file.session.metrics")
        val FILE_PROCESSING_TIME_MEASURER_KEY: Key<GoDfaTimeMetric> = Key.create("go.dfa.file.processing.time")
    }
}
