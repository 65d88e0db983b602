// Go front end stand-in: type argument inference of generic calls. The stand-in infers nothing: every inference
// fails (ok is false), so callers treat the type arguments as unknown.
package com.selradex.psi.impl.generics

import com.intellij.psi.PsiElement
import com.intellij.psi.ResolveState
import com.selradex.psi.GoCallExpr
import com.selradex.psi.GoExpression
import com.selradex.psi.GoSignature
import com.selradex.psi.GoType
import com.selradex.psi.GoTypeOwner

/** The outcome of an inference: whether it succeeded, and the type argument inferred for each type parameter. */
class GoTypeInferenceResult(val ok: Boolean, val typeArguments: List<GoType?>)

/** What an inference works from: a generic signature and the arguments of a call of it. */
class GoTypeInferenceSpecification(val signature: GoSignature, val arguments: List<GoTypeOwner>, val state: ResolveState) {
  fun infer(): GoTypeInferenceResult? = GoTypeInferenceResult(false, emptyList())
}

class GoTypeInferenceSpecificationBuilder private constructor(private val signature: GoSignature, arguments: List<GoTypeOwner>) {
  private val arguments = arguments.toMutableList()

  /** The call's arguments with the one given replaced by another expression. */
  fun replaceArgument(argument: GoExpression, replacement: GoTypeOwner): GoTypeInferenceSpecificationBuilder = apply {
    val index = arguments.indexOf(argument)
    if (index >= 0) arguments[index] = replacement
  }

  fun build(state: ResolveState): GoTypeInferenceSpecification = GoTypeInferenceSpecification(signature, arguments.toList(), state)

  companion object {
    @JvmStatic
    fun fromCall(call: GoCallExpr, signature: GoSignature): GoTypeInferenceSpecificationBuilder =
      GoTypeInferenceSpecificationBuilder(signature, call.argumentList.expressionList)
  }
}

/** Whether two inferences gave the same type arguments. */
fun identical(first: GoTypeInferenceResult, second: GoTypeInferenceResult, context: PsiElement): Boolean =
  first.ok == second.ok && first.typeArguments.size == second.typeArguments.size &&
  first.typeArguments.zip(second.typeArguments).all { (a, b) ->
    a === b || (a != null && b != null && com.selradex.psi.impl.GoTypeUtil.getTypeName(a) != null &&
                com.selradex.psi.impl.GoTypeUtil.getTypeName(a) == com.selradex.psi.impl.GoTypeUtil.getTypeName(b))
  }
