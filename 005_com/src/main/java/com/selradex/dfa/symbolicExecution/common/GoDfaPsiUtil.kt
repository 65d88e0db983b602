package com.selradex.dfa.symbolicExecution.common

import com.selradex.dfa.GoDfaConfigGlobal
import com.selradex.psi.GoCallExpr
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.psi.util.PsiTreeUtil
import com.intellij.rml.dfa.ir.IrLocation

/** Whether the file is short enough to be analysed. */
fun PsiFile.isFileWithinLimit(config: GoDfaConfigGlobal): Boolean = textLength <= config.maxFileLength

/** The call the location was made from. */
fun IrLocation.toGoCallExpr(file: PsiFile): GoCallExpr? =
    PsiTreeUtil.findElementOfClassAtRange(file, offset1, offset2, GoCallExpr::class.java)

/**
 * The element passed as argument [index] of the call, counting a method's receiver as argument 0.
 */
fun GoCallExpr.getArgumentElement(isMethod: Boolean, index: Int): PsiElement? {
    if (isMethod && index == 0) return PsiTreeUtil.getChildOfType(expression, com.selradex.psi.GoExpression::class.java)
    return argumentList.expressionList.getOrNull(if (isMethod) index - 1 else index)
}
