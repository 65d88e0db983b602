package com.selradex.dfa.symbolicExecution.summaries

import com.selradex.dfa.symbolicExecution.solver.GoValueDomain
import com.selradex.psi.GoFunctionOrMethodDeclaration
import com.selradex.psi.GoTypeList

/**
 * What a function returns, independent of its declaration: every tuple it may return.
 */
data class GoFunctionSignatureSummary(
    val returnValues: List<GoValueSummaryTuple>,
)

/**
 * The summary of a function with the value domain of each of its results.
 */
class GoFunctionSummary(
    val signature: GoFunctionSignatureSummary,
    val returnDomains: List<GoValueDomain>,
) {
    val returnArity: Int get() = returnDomains.size

    override fun toString(): String = "returns ${signature.returnValues.joinToString(" | ")} in $returnDomains"

    companion object {
        fun build(decl: GoFunctionOrMethodDeclaration, signature: GoFunctionSignatureSummary): GoFunctionSummary {
            val goSignature = decl.signature
            val resultType = goSignature?.resultType
            val resultTypes = when {
                goSignature?.result == null || resultType == null -> emptyList()
                resultType is GoTypeList -> resultType.typeList
                else -> listOf(resultType)
            }
            return GoFunctionSummary(signature, resultTypes.map { GoValueDomain.fromType(it, decl) })
        }
    }
}

/**
 * Gives the summary of a declared function.
 */
interface GoFunctionSummaryProvider {
    fun getSummary(decl: GoFunctionOrMethodDeclaration): GoFunctionSummary?
}
