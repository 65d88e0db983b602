/*
 * Helpers over Go PSI trees: finding the last leaf that is neither an error element nor an empty
 * statement, forwarding the top-level declaration check to GoPsiUtil, and recognising functions
 * whose whole body returns the address of their only parameter.
 */
package com.selradex.psi.impl

import com.selradex.psi.GoEmptyStatement
import com.selradex.psi.GoFunctionDeclaration
import com.selradex.psi.GoReferenceExpression
import com.selradex.psi.GoReturnStatement
import com.selradex.psi.GoUnaryExpr
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiErrorElement
import com.intellij.psi.util.childLeafs

/**
 * Leaves are walked with forward set to false, so the first match is the last real leaf; if every
 * leaf is filtered out, first throws NoSuchElementException.
 */
val PsiElement.lastNonErrorLeaf get() = this.childLeafs(false).first { it !is PsiErrorElement && it !is GoEmptyStatement }

val PsiElement.isGoTopLevelDeclaration: Boolean get() = GoPsiUtil.isTopLevelDeclaration(this)

/**
 * Accepts only the shape func f(x T) *T { return &x }: arity one, a single named parameter, a body
 * of exactly one return with one unary expression, and that expression being & applied to the
 * parameter's name.
 */
fun isNewLikeFunction(function: GoFunctionDeclaration): Boolean {
    if (GoPsiImplUtil.getArity(function) != 1) return false
    val parameterList = function.signature?.parameters ?: return false
    val parameterName = parameterList.definitionList.singleOrNull()?.name ?: return false
    val statementList = function.block?.statementList ?: return false
    val returnUnaryExpression = statementList.singleOrNull() as? GoReturnStatement ?: return false
    val expression = returnUnaryExpression.expressionList.singleOrNull() as? GoUnaryExpr ?: return false
    // A unary expression that is not the & operator, such as -x, is rejected here.
    if (expression.bitAnd == null) return false
    return (expression.expression as? GoReferenceExpression)?.identifier?.text == parameterName
}
