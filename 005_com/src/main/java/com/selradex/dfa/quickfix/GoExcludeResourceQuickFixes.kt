package com.selradex.dfa.quickfix

import com.selradex.dfa.inspections.GoResourceLeakInspection
import com.selradex.i18n.GoBundle
import com.selradex.inspections.GoInspectionUtil
import com.selradex.inspections.core.GoCallableDescriptor
import com.selradex.psi.GoCallExpr
import com.intellij.codeInspection.LocalQuickFix
import com.intellij.codeInspection.ProblemDescriptor
import com.intellij.openapi.project.Project
import com.intellij.profile.codeInspection.InspectionProjectProfileManager
import com.intellij.psi.PsiElement

private fun resourceLeakInspection(project: Project, element: PsiElement): GoResourceLeakInspection? =
    InspectionProjectProfileManager.getInstance(project).currentProfile.getUnwrappedTool("GoResourceLeak", element) as? GoResourceLeakInspection

/** Stops reporting resources that the called function or method produces. */
class GoExcludeResourceProducerQuickFix(private val callExpr: GoCallExpr, private val functionName: String) : LocalQuickFix {
    override fun getFamilyName(): String = GoBundle.message("go.inspection.dfa.potential.resource.leak.exclude.producer.fix.family")

    override fun getName(): String = GoBundle.message("go.inspection.dfa.potential.resource.leak.exclude.producer.fix.name", functionName)

    override fun applyFix(project: Project, descriptor: ProblemDescriptor) {
        val signature = GoInspectionUtil.resolveCall(callExpr) ?: return
        val callable = GoCallableDescriptor.of(signature, signature, false) ?: return
        resourceLeakInspection(project, callExpr)?.excludeFunction(callable)
    }
}

/** Stops reporting resources of the type. */
class GoExcludeResourceTypeQuickFix(private val callExpr: GoCallExpr, private val typeName: String) : LocalQuickFix {
    override fun getFamilyName(): String = GoBundle.message("go.inspection.dfa.potential.resource.leak.exclude.type.fix.family")

    override fun getName(): String = GoBundle.message("go.inspection.dfa.potential.resource.leak.exclude.type.fix.name", typeName)

    override fun applyFix(project: Project, descriptor: ProblemDescriptor) {
        resourceLeakInspection(project, callExpr)?.excludeType(typeName)
    }
}
