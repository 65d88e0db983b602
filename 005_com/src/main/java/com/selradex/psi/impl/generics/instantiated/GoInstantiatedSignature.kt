/*
 * Presents a function signature under a type-argument substitution, and implements GoSignature so
 * that parameters, result and result type come back substituted. Parameters and result type go
 * through instantiated delegates, while the optional result goes through maybeInstantiated. Type
 * parameters are returned from the generic signature untouched. Instances come from the create
 * overloads, which choose between wrapping and returning the input, or from createTrivial, which
 * builds a wrapper with the empty substitution.
 */
package com.selradex.psi.impl.generics.instantiated

import com.selradex.psi.GoParameters
import com.selradex.psi.GoResult
import com.selradex.psi.GoSignature
import com.selradex.psi.GoSignatureOwner
import com.selradex.psi.GoType
import com.selradex.psi.GoTypeParamDefinition
import com.selradex.psi.GoTypeParameters
import com.selradex.psi.impl.generics.GoSelfRecursiveSubstitution
import com.selradex.psi.impl.generics.GoSubstitution
import com.selradex.psi.impl.generics.GoTypeArgument
import com.intellij.psi.PsiElement
import com.intellij.psi.stubs.EmptyStub

class GoInstantiatedSignature private constructor(
    generic: GoSignature,
    substitution: GoSubstitution,
    instantiationContext: PsiElement
) : GoInstantiatedStubbedElement<GoSignature, EmptyStub<GoSignature>>(generic, substitution, instantiationContext), GoSignature {
    private val parametersImpl by instantiated(
        generic.parameters,
        GoInstantiatedSignatureParametersImplClosure2(GoInstantiatedParameters)
    )
    /**
     * maybeInstantiated is used here because generic.result can be null, which matches the
     * nullable getResult.
     */
    private val resultIml by maybeInstantiated(
        generic.result,
        GoInstantiatedSignatureResultImlClosure2(GoInstantiatedResult)
    )
    private val resultTypeImpl by instantiated(generic.resultType)

    /**
     * Type parameters are not substituted and stay those of the declaration.
     */
    override fun getTypeParameters(): GoTypeParameters? = generic.typeParameters
    override fun getParameters(): GoParameters = parametersImpl
    override fun getResult(): GoResult? = resultIml
    override fun getResultType(): GoType = resultTypeImpl
    /**
     * This object is already instantiated, so it is returned itself.
     */
    override fun toInstantiated(): GoInstantiatedSignature = this

    companion object {
        @JvmStatic
        fun create(
            signatureOwner: GoSignatureOwner,
            paramsSubst: Map<GoTypeParamDefinition, GoTypeArgument>,
            instantiationContext: PsiElement
        ): GoSignature? {
            // An owner without a signature yields null. Otherwise the map becomes the params of a
            // new GoSubstitution whose second map is empty, and the general create decides what to
            // return.
            val signature = signatureOwner.signature ?: return null
            return create(signature, GoSubstitution(paramsSubst, emptyMap()), instantiationContext)
        }

        /**
         * This follows the same choice as for interface types. A self-recursive substitution wraps
         * only when the signature refers to type parameters from the context. A null
         * calcSubstitution returns the input unchanged. A self-recursive result swaps the computed
         * substitution for GoSelfRecursiveSubstitution.
         */
        fun create(signature: GoSignature, substitution: GoSubstitution, instantiationContext: PsiElement): GoSignature = if (substitution is GoSelfRecursiveSubstitution) {
            if (GoInstantiatedElement.refersToTypeParameters(signature, instantiationContext)) {
                GoInstantiatedSignature(
                    GoInstantiatedElement.unwrapInstantiatedElement(signature),
                    GoSelfRecursiveSubstitution,
                    instantiationContext.unwrapInstantiationRecursively()
                )
            } else {
                signature
            }
        } else {
            val newSubst = GoInstantiatedElement.calcSubstitution(signature, substitution.params, instantiationContext)
            when {
                newSubst == null -> signature
                newSubst.isSelfRecursiveInstantiation -> GoInstantiatedSignature(
                    GoInstantiatedElement.unwrapInstantiatedElement(signature),
                    GoSelfRecursiveSubstitution,
                    instantiationContext.unwrapInstantiationRecursively()
                )
                else -> GoInstantiatedSignature(
                    GoInstantiatedElement.unwrapInstantiatedElement(signature),
                    newSubst,
                    instantiationContext.unwrapInstantiationRecursively()
                )
            }
        }

        @JvmStatic
        fun createTrivial(signature: GoSignature): GoInstantiatedSignature {
            // An existing GoInstantiatedSignature is returned as is, so calling this again on its
            // result adds no further wrapper. Otherwise the signature serves as its own
            // instantiation context, with GoSubstitution.EMPTY.
            return if (signature is GoInstantiatedSignature) signature else GoInstantiatedSignature(
                signature,
                GoSubstitution.EMPTY,
                signature
            )
        }
    }
}
