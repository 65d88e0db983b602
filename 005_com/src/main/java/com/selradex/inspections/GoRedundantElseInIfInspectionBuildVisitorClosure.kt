/*
 * Reports the final plain else of an if chain, highlighting only its else keyword, when the
 * chain's head finds that else redundant, and attaches the removal fix.
 */
package com.selradex.inspections

import com.selradex.inspections.core.GoProblemsHolder
import com.selradex.psi.GoElseStatement
import com.selradex.psi.GoVisitor

class GoRedundantElseInIfInspectionBuildVisitorClosure internal constructor(private val holder: GoProblemsHolder) : GoVisitor() {
    override fun visitElseStatement(o: GoElseStatement) {
        // Else-if parts are skipped, so each chain is checked once, from its last else.
        if (o.ifStatement != null) return
        val firstIfStatement = o.firstIfStatement ?: return
        if (firstIfStatement.hasRedundantLastElse) {
            holder.registerProblem(
                o,
                o.`else`.textRangeInParent,
                GoRedundantElseInIfInspection.message("go.inspection.redundant.else.in.if.inspection.display.name"),
                RemoveRedundantElseFix()
            )
        }
    }
}
