package com.selradex.dfa.inspections

import com.selradex.dfa.symbolicExecution.summaries.GoConstantValue
import com.selradex.dfa.symbolicExecution.summaries.GoFunctionSummary
import com.selradex.dfa.symbolicExecution.summaries.GoFunctionSummaryProvider
import com.selradex.dfa.symbolicExecution.summaries.GoNilnessValue
import com.selradex.psi.GoFunctionOrMethodDeclaration

/** A dereferenced value is reported when it may be nil. */
internal object GoMaybeNilInspectionBuildVisitorVisitFunctionOrMethodDeclarationValueClosure1x1x1x1x1 : (GoConstantValue) -> Boolean {
    override fun invoke(value: GoConstantValue): Boolean = value == GoConstantValue.Nilness(GoNilnessValue.NIL)
}

/** An argument is reported when it may be nil. */
internal object GoMaybeNilInspectionBuildVisitorArgumentNilabilityAnalysisValueClosure1x1 : (GoConstantValue) -> Boolean {
    override fun invoke(value: GoConstantValue): Boolean = value == GoConstantValue.Nilness(GoNilnessValue.NIL)
}

/** The callee's summary, asked for once. */
internal class GoMaybeNilInspectionBuildVisitorArgumentNilabilityAnalysisDeclarationSummaryLazyClosure1x1(
    private val provider: GoFunctionSummaryProvider,
    private val declaration: GoFunctionOrMethodDeclaration,
) : () -> GoFunctionSummary? {
    override fun invoke(): GoFunctionSummary? = provider.getSummary(declaration)
}
