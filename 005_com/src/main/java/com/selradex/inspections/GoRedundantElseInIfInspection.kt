/*
 * Finds a trailing plain else in a Go if/else-if chain whose every earlier branch ends in a
 * terminating statement, and offers to lift that else's body out. The visitor climbs to the
 * chain's head with firstIfStatement. hasRedundantLastElse then walks the chain forward, checking
 * the last statement of each branch with the recursive isTerminating. It also uses
 * ReferencesSearch to reject an else that reads variables declared in any if header.
 * RemoveRedundantElseFix splices the else block's contents after the outermost if and then deletes
 * the else.
 */
package com.selradex.inspections

import com.selradex.controlflow.GoControlFlowBuilder
import com.selradex.i18n.GoBundle
import com.selradex.inspections.core.GoInspectionBase
import com.selradex.inspections.core.GoProblemsHolder
import com.selradex.psi.GoBlock
import com.selradex.psi.GoCallExpr
import com.selradex.psi.GoCompositeElement
import com.selradex.psi.GoElseStatement
import com.selradex.psi.GoGotoStatement
import com.selradex.psi.GoIfStatement
import com.selradex.psi.GoReturnStatement
import com.selradex.psi.GoSimpleStatement
import com.selradex.psi.GoStatement
import com.selradex.psi.GoVarDefinition
import com.intellij.codeInspection.LocalInspectionToolSession
import com.intellij.codeInspection.LocalQuickFix
import com.intellij.codeInspection.ProblemDescriptor
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiElementVisitor
import com.intellij.psi.search.LocalSearchScope
import com.intellij.psi.search.searches.ReferencesSearch
import com.intellij.psi.util.findParentInFile

// The outermost if statement of the if-else chain this else belongs to.
internal val GoElseStatement.firstIfStatement: GoIfStatement?
    get() = findParentInFile { it is GoIfStatement && it.parent !is GoElseStatement } as? GoIfStatement

// True when the final plain else follows only terminating branches and uses none of the chain's init variables.
internal val GoIfStatement.hasRedundantLastElse: Boolean
    get() {
        var ifStatement = this
        var elseStatement = ifStatement.elseStatement
        val initVars = mutableListOf<GoVarDefinition>()

        while (elseStatement != null) {
            // A branch that can fall through makes the else necessary, so one such branch settles
            // the answer as false; only each branch's last statement is examined.
            if (!getLastStatementInBlock(ifStatement).isTerminating) return false
            // Variables from := headers stay in scope for all later branches, so they are
            // collected across the whole chain; for example, with if x := f(); x > 0 {return} else
            // if y := g(); y {return} else {use(x)}, both x and y are collected and the use of x
            // rejects the else.
            initVars.addAll(getInitVarDefinitions(ifStatement) ?: emptyList())
            // An else with no nested if is the chain's final plain else, so the decision is made
            // here: a missing block gives false, otherwise the else is redundant unless it reads a
            // collected variable.
            ifStatement = elseStatement.ifStatement ?: return elseStatement.block?.let { elseBlock ->
                initVars.isEmpty() || !containsAnyReferenceTo(elseBlock, initVars)
            } ?: false
            elseStatement = ifStatement.elseStatement
        }

        // Reached only when the chain ends in an else-if with no plain else, or when there is no
        // else at all; either way there is nothing to report.
        return false
    }

private fun getLastStatementInBlock(ifStatement: GoIfStatement): GoCompositeElement? =
    ifStatement.block?.statementList?.lastOrNull()

private fun getInitVarDefinitions(ifStatement: GoIfStatement): List<GoVarDefinition>? =
    (ifStatement.initStatement ?: ifStatement.statement)
        ?.let { it as? GoSimpleStatement }
        ?.shortVarDeclaration?.varDefinitionList

private fun containsAnyReferenceTo(block: GoBlock, vars: List<GoVarDefinition>) = vars.any {
    // The search is limited to the else block, and any() stops at the first reference found.
    ReferencesSearch.search(
        it,
        LocalSearchScope(block)
    ).any()
}

private val GoCompositeElement?.isTerminating: Boolean
    get() = when (this) {
        null -> false
        is GoReturnStatement -> true
        is GoGotoStatement -> true
        is GoSimpleStatement -> this.leftHandExprList?.expressionList
            ?.singleOrNull()
            ?.let { it as? GoCallExpr }
            ?.let(GoControlFlowBuilder::isTerminatingCall) ?: false
        is GoBlock -> this.statementList?.lastOrNull()?.isTerminating ?: false
        is GoIfStatement -> this.block.isTerminating && this.elseStatement.isTerminating
        is GoElseStatement -> ifStatement?.isTerminating ?: block.isTerminating
        is GoStatement -> this.block.isTerminating
        else -> false
    }

/** Reports an else whose if branches all end the function, since the else's body can follow the if. */
class GoRedundantElseInIfInspection : GoInspectionBase() {
    override fun buildVisitor(holder: GoProblemsHolder, session: LocalInspectionToolSession): PsiElementVisitor =
        GoRedundantElseInIfInspectionBuildVisitorClosure(holder)

    companion object {
        fun message(key: String, vararg params: Any): String = GoBundle.message(key, *params)
    }
}

/** Moves the statements of the redundant else after the if statement and removes the else. */
internal class RemoveRedundantElseFix : LocalQuickFix {
    override fun getFamilyName(): String = GoBundle.message("go.inspection.redundant.else.in.if.fix.name")

    override fun applyFix(project: Project, descriptor: ProblemDescriptor) {
        val elseStatement = descriptor.psiElement as? GoElseStatement ?: return
        val block = elseStatement.block ?: return
        val ifStatement = elseStatement.firstIfStatement ?: return
        val statementsHolder = ifStatement.parent ?: return
        // The range runs strictly between the braces, so comments and whitespace inside the else
        // move along with the statements.
        val first = block.lbrace?.nextSibling
        val last = block.rbrace?.prevSibling
        // If first equals the closing brace, the block is empty and nothing is copied.
        if (first != null && last != null && first != block.rbrace) {
            // The copy goes into the outermost if's parent, so the moved code runs after the
            // entire chain.
            statementsHolder.addRangeAfter(first, last, ifStatement)
        }
        // The else is deleted only after its body has been copied out.
        elseStatement.delete()
    }
}
