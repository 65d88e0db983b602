// Host stand-in: helpers of Kotlin expressions.
package org.jetbrains.kotlin.idea.base.psi

import org.jetbrains.kotlin.psi.KtExpression

/** The expression without the parentheses around it; the stand-in's trees have no parenthesized expressions. */
fun KtExpression.safeDeparenthesize(): KtExpression = this
