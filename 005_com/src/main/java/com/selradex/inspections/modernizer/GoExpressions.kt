package com.selradex.inspections.modernizer

import com.selradex.psi.GoExpression
import com.selradex.psi.impl.GoPsiImplUtil

/** The expression without the parentheses around it. */
internal fun GoExpression.unwrapParentheses(): GoExpression? = GoPsiImplUtil.unwrapParentheses(this)
