package com.selradex.dfa.symbolicExecution.summaries

import com.selradex.dfa.symbolicExecution.solver.GoValueDomain
import com.selradex.dfa.symbolicExecution.summaries.id.GoCallableId
import com.selradex.dfa.translator.getReturnTypes
import com.selradex.psi.GoFunctionOrMethodDeclaration
import com.selradex.psi.GoMethodDeclaration

/**
 * A parameter handed on unchecked as an argument of a call.
 */
data class GoParameterPass(val parameterIndex: Int, val callee: GoCallableId, val argumentIndex: Int)

/**
 * What a function does with its values, independent of its declaration: every tuple it may
 * return, the parameters it dereferences without checking them, and the parameters it hands on
 * unchecked to other calls. Parameters count from the receiver.
 */
data class GoFunctionSignatureSummary(
    val returnValues: List<GoValueSummaryTuple>,
    val dereferencedParameters: Set<Int> = emptySet(),
    val parameterPasses: List<GoParameterPass> = emptyList(),
)

/**
 * The summary of a function with the value domain of each of its results and parameters.
 */
class GoFunctionSummary(
    val signature: GoFunctionSignatureSummary,
    val returnDomains: List<GoValueDomain>,
    val parameterDomains: List<GoValueDomain> = emptyList(),
) {
    val returnArity: Int get() = returnDomains.size

    override fun toString(): String = "returns ${signature.returnValues.joinToString(" | ")} in $returnDomains"

    companion object {
        fun build(decl: GoFunctionOrMethodDeclaration, signature: GoFunctionSignatureSummary): GoFunctionSummary {
            val returnDomains = getReturnTypes(decl).orEmpty().map { GoValueDomain.fromType(it, decl) }
            val receiver = (decl as? GoMethodDeclaration)?.receiver?.takeIf { it.name != null }
            val parameters = decl.signature?.parameters?.parameterDeclarationList.orEmpty().flatMap { declaration ->
                declaration.paramDefinitionList.map { GoValueDomain.fromType(declaration.type, decl) }
            }
            val parameterDomains = listOfNotNull(receiver?.let { GoValueDomain.fromType(it.type, decl) }) + parameters
            return GoFunctionSummary(signature, returnDomains, parameterDomains)
        }
    }
}

/**
 * Gives the summary of a declared function.
 */
interface GoFunctionSummaryProvider {
    fun getSummary(decl: GoFunctionOrMethodDeclaration): GoFunctionSummary?

    companion object {
        /** The summaries kept per file while the file does not change. */
        fun createProvider(project: com.intellij.openapi.project.Project, file: com.intellij.psi.PsiFile): GoFunctionSummaryProvider =
            GoPersistentFunctionSummaryProvider(project)
    }
}
