package com.selradex.inspections.modernizer

import com.selradex.inspections.core.GoProblemsHolder
import com.selradex.psi.GoCallExpr
import com.selradex.psi.GoExpression
import com.selradex.psi.GoFile
import com.selradex.psi.GoFunctionLit
import com.selradex.psi.GoFunctionOrMethodDeclaration
import com.selradex.psi.GoIfStatement
import com.selradex.psi.GoRecursiveVisitor
import com.selradex.psi.GoShortVarDeclaration
import com.selradex.psi.GoUnaryExpr
import com.selradex.psi.GoVarDeclaration
import com.selradex.psi.GoVarSpec
import com.selradex.psi.GoVisitor
import com.selradex.psi.impl.GoTypeUtil
import com.selradex.sdk.GoSdkUtil
import com.selradex.sdk.GoSdkVersion
import com.selradex.util.GoStdlibUtil
import com.intellij.codeInspection.LocalInspectionToolSession
import com.intellij.modcommand.ModCommandAction
import com.intellij.psi.PsiElementVisitor
import com.intellij.psi.util.PsiTreeUtil
import com.intellij.psi.util.parentOfTypes

class GoErrorsAsToAsTypeInspection : GoSyntaxUpdateInspection() {

    /**
     * Runs only when the file's SDK is known to support errors.AsType; an unknown result counts as
     * unsupported.
     */
    override fun isEnabledOnFile(file: GoFile): Boolean =
        super.isEnabledOnFile(file) && GoSdkUtil.featureSupported(file, true, GoSdkVersion::hasErrorsAsType) == GoSdkUtil.FeatureSupported.YES

    override fun buildVisitor(holder: GoProblemsHolder, session: LocalInspectionToolSession): PsiElementVisitor {
        return object : GoVisitor() {
            override fun visitCallExpr(callExpr: GoCallExpr) {
                val data = checkAndExtractData(callExpr) ?: return
                holder.registerProblem(
                    callExpr,
                    null,
                    message("go.inspection.errors.as.to.as.type.message"),
                    GoReplaceErrorsAsWithAsTypeQuickFix(data),
                )
            }
        }
    }

    override fun createFixAllAction(file: GoFile): ModCommandAction =
        GoReplaceAllErrorsAsWithAsTypeAction(file, ::findAllMatches)

    /**
     * Visits children first, so nested matches come before their enclosing call in the list.
     */
    internal fun findAllMatches(file: GoFile): List<ExpressionData> {
        val matches = mutableListOf<ExpressionData>()
        file.accept(object : GoRecursiveVisitor() {
            override fun visitCallExpr(callExpr: GoCallExpr) {
                super.visitCallExpr(callExpr)
                val fixData = checkAndExtractData(callExpr) ?: return
                matches.add(fixData)
            }
        })
        return matches
    }

    private fun checkAndExtractData(callExpr: GoCallExpr): ExpressionData? {
        if (!GoStdlibUtil.isStdLibCall(callExpr, "errors", "As")) return null

        // The call must sit inside an if statement; the strict search does not count the call
        // itself.
        val ifStatement = PsiTreeUtil.getParentOfType(callExpr, GoIfStatement::class.java, true) ?: return null

        val condition = ifStatement.condition ?: return null

        // Skip if-statements with an init statement
        if (ifStatement.initStatement != null) return null

        val parent = callExpr.parent
        // A negated call is checked as the "!" expression, so the chain test sees the node that is
        // actually in the condition.
        val isNegated = parent is GoUnaryExpr && parent.not != null && parent.expression == callExpr
        val exprToCheck: GoExpression = if (isNegated) parent as GoExpression else callExpr

        // A null chain result means the call is not on the leftmost path of the condition, and it
        // is rejected.
        if (traverseLeftmostChain(exprToCheck, condition) == null) return null

        val varDefinition = resolveVarDefinition(callExpr) ?: return null
        val secondArgType = getDereferencedSecondArgType(callExpr) ?: return null

        // The dereferenced second argument must implement error and match the variable's type
        // exactly.
        if (!GoStdlibUtil.implementsError(secondArgType, callExpr)) return null

        val varType = varDefinition.getGoType(null) ?: return null
        if (!GoTypeUtil.identical(varType, secondArgType, callExpr)) return null

        // Only variables declared inside a function or function literal qualify, so package-level
        // variables are skipped.
        if (varDefinition.parentOfTypes(GoFunctionOrMethodDeclaration::class, GoFunctionLit::class) == null) return null

        val varSpec = varDefinition.parent as? GoVarSpec
        // The variable must come from a var declaration or a short var declaration, not from a
        // parameter or a receiver.
        if (varSpec?.parent !is GoVarDeclaration && varDefinition.parent !is GoShortVarDeclaration) return null

        if (!isValidInitialization(varDefinition)) return null

        val (isUsedOutsideIfBody, isUsedInsideIfBody) = analyseVariableUsage(ifStatement, callExpr, varDefinition)

        // A variable read outside the if body would lose its value once rewritten, so such calls
        // are rejected.
        if (isUsedOutsideIfBody) return null

        return ExpressionData(callExpr, isUsedInsideIfBody, isNegated)
    }
}
