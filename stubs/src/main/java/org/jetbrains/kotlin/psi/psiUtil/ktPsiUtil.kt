// Host stand-in: helpers of the Kotlin syntax tree.
package org.jetbrains.kotlin.psi.psiUtil

import org.jetbrains.kotlin.psi.KtExpression

/** Whether the expression is the `null` literal. */
fun KtExpression.isNull(): Boolean = text == "null"
