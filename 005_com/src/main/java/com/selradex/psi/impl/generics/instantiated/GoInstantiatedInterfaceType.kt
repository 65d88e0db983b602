/*
 * Presents a generic interface type as it looks under a given type-argument substitution, and
 * implements GoInterfaceType so callers can use it in place of the declaration. Constraint
 * elements and method specs are substituted through instantiated delegates. Braces, the interface
 * keyword and anonymity are read straight from the generic declaration. Instances come only from
 * create, which may hand back the original type when no wrapping applies.
 */
package com.selradex.psi.impl.generics.instantiated

import com.selradex.psi.GoConstraintElem
import com.selradex.psi.GoInterfaceType
import com.selradex.psi.GoMethodSpec
import com.selradex.psi.GoTypeReferenceExpression
import com.selradex.psi.impl.GoPsiImplUtil
import com.selradex.psi.impl.generics.GoSelfRecursiveSubstitution
import com.selradex.psi.impl.generics.GoSubstitution
import com.intellij.psi.PsiElement

class GoInstantiatedInterfaceType private constructor(
    generic: GoInterfaceType,
    substitution: GoSubstitution,
    instantiationContext: PsiElement
) : GoInstantiatedType<GoInterfaceType>(generic, substitution, instantiationContext), GoInterfaceType {
    /**
     * Each constraint element is mapped through GoInstantiatedConstraintElem by way of the
     * closure, so this list follows the substitution rather than the declaration.
     */
    private val constraintElemListImpl by instantiated(
        generic.constraintElemList,
        GoInstantiatedInterfaceTypeConstraintElemListImplClosure2(GoInstantiatedConstraintElem)
    )
    private val methodSpecListImpl by instantiated(
        generic.methodSpecList,
        GoInstantiatedInterfaceTypeMethodSpecListImplClosure2(GoInstantiatedMethodSpec)
    )

    override fun getConstraintElemList(): List<GoConstraintElem> = constraintElemListImpl
    override fun getMethodSpecList(): List<GoMethodSpec> = methodSpecListImpl

    override fun getLbrace(): PsiElement? = generic.lbrace
    override fun getRbrace(): PsiElement? = generic.rbrace
    override fun getInterface(): PsiElement = generic.`interface`
    /**
     * Passing this rather than generic lets the helper read the substituted method spec list. The
     * same holds for both getAllMethods overloads below.
     */
    override fun getMethods(): List<GoMethodSpec> = GoPsiImplUtil.getMethods(this)
    /**
     * Each base type reference from the helper is converted with instantiated() and then copied
     * into a mutable list.
     */
    override fun getBaseTypesReferences(): List<GoTypeReferenceExpression> =
        GoPsiImplUtil.getBaseTypesReferences(this)
            .map { it.instantiated() }.toMutableList()
    override fun getAllMethods(): List<GoMethodSpec> = GoPsiImplUtil.getAllMethods(this)
    override fun getAllMethods(context: PsiElement?): List<GoMethodSpec> = GoPsiImplUtil.getAllMethods(this, context)
    override fun isAnonymous(): Boolean = generic.isAnonymous

    companion object {
        fun create(type: GoInterfaceType, substitution: GoSubstitution, context: PsiElement): GoInterfaceType {
            // A self-recursive substitution wraps the type only when it refers to type parameters
            // visible from context. Otherwise the input is returned unchanged.
            return if (substitution is GoSelfRecursiveSubstitution) {
                if (GoInstantiatedElement.refersToTypeParameters(type, context)) {
                    GoInstantiatedInterfaceType(
                        GoInstantiatedElement.unwrapInstantiatedElement(type),
                        GoSelfRecursiveSubstitution,
                        context.unwrapInstantiationRecursively()
                    )
                } else {
                    type
                }
            } else {
                // A null result from calcSubstitution means no wrapping, and the input type is
                // returned as is. In every wrapping branch, the type goes through
                // unwrapInstantiatedElement and the context through unwrapInstantiationRecursively
                // before construction.
                val newSubst = GoInstantiatedElement.calcSubstitution(type, substitution.params, context)
                when {
                    newSubst == null -> type
                    newSubst.isSelfRecursiveInstantiation -> GoInstantiatedInterfaceType(
                        GoInstantiatedElement.unwrapInstantiatedElement(type),
                        GoSelfRecursiveSubstitution,
                        context.unwrapInstantiationRecursively()
                    )
                    else -> GoInstantiatedInterfaceType(
                        GoInstantiatedElement.unwrapInstantiatedElement(type),
                        newSubst,
                        context.unwrapInstantiationRecursively()
                    )
                }
            }
        }
    }
}
