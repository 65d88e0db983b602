/*
 * Infers type arguments for a fixed list of Go type parameters by matching two types structurally
 * and recording what each parameter must stand for. Unifier extends GoTypesMatcher and overrides
 * match, so each match call on this object goes through a depth guard and then matchInner.
 * matchInner unwraps named types, binds parameters, checks interface method sets and core terms,
 * and finally falls back to the base matcher's matchTypes. The bindings live in two structures:
 * indices points each parameter at a slot in typeArguments, so parameters that are joined share
 * one slot and one inferred type. Callers seed known arguments through the constructor, call unify
 * as often as needed, then read getResult or allInferred.
 */
package com.selradex.psi.impl.generics

import com.selradex.psi.GoInterfaceType
import com.selradex.psi.GoNamedElement
import com.selradex.psi.GoNamedSignatureOwner
import com.selradex.psi.GoType
import com.selradex.psi.GoTypeParamDefinition
import com.selradex.psi.GoTypeParameter
import com.selradex.psi.impl.GoPsiImplUtil
import com.selradex.psi.impl.GoTypeUtil
import com.selradex.psi.impl.GoTypesMatcher
import com.selradex.psi.impl.typesCompatibility.GoTypesCompatible
import com.intellij.openapi.util.RecursionManager
import com.intellij.psi.PsiElement
import com.intellij.psi.ResolveState

/**
 * Only parameters in typeParameters are ever bound. The inferred map fills slots before any
 * matching happens.
 */
internal class Unifier(
    val typeParameters: List<GoTypeParameter>,
    inferred: Map<GoTypeParameter, GoType>,
    state: ResolveState?
) : GoTypesMatcher(true, true, true, state) {
    /**
     * Slots of inferred types. A slot is null when parameters were joined but nothing is bound to
     * them yet.
     */
    private val typeArguments = mutableListOf<GoType?>()
    /**
     * Several parameters can map to the same slot index after join.
     */
    private val indices: MutableMap<GoTypeParameter, Int> = mutableMapOf()
    /**
     * Nesting level of the current match calls, checked against unificationDepthLimit.
     */
    private var depth = 0
    /**
     * When true, free parameters on the right side can also be bound, not only those on the left.
     */
    private var bidirectional = false

    init {
        // Each seeded pair gets its own fresh slot through add.
        inferred.forEach { (k, v) -> add(k, v) }
    }

    /**
     * The flag applies only to this match call and is reset to false afterwards, so later matches
     * bind only left-side parameters unless unify is called again.
     */
    fun unify(l: GoType?, r: GoType?, bidirectional: Boolean): Boolean {
        this.bidirectional = bidirectional
        val result = match(l, r)
        this.bidirectional = false
        return result
    }

    /**
     * Parameters whose slot is still null are left out. Joined parameters all map to the same
     * type.
     */
    fun getResult() = indices.mapNotNull { (k, v) -> typeArguments[v]?.let { k to it } }.toMap()

    /**
     * False if any listed parameter has no slot, or if any slot, used or not, is still null.
     */
    fun allInferred() = indices.size == typeParameters.size && typeArguments.all { it != null }

    override fun match(leftType: GoType?, rightType: GoType?): Boolean {
        try {
            // The counter is raised before the limit check, and the finally block lowers it on
            // every path, including the early return and a thrown exception.
            depth++
            if (depth > unificationDepthLimit) {
                if (exceptionAtUnificationDepthLimit) {
                    throw Exception("Unification depth exceeded $unificationDepthLimit, bailing out.\n" +
                            "This error indicates that GoLand's internal type unification algorithm fails to terminate.\n\n" +
                            (leftType?.let { "Left type: ${it.text}\n" } ?: "") +
                            (rightType?.let { "Right type: ${it.text}\n" } ?: ""))
                } else {
                    // With the exception flag off, a match that goes deeper than 50 nested calls
                    // simply fails.
                    return false
                }
            }
            return matchInner(leftType, rightType)
        } finally {
            depth--
        }
    }

    private fun matchInner(l: GoType?, r: GoType?): Boolean {
        // A missing type on either side never unifies.
        if (l == null || r == null) return false

        val context = GoPsiImplUtil.getContextElement(state)

        // Resolving to the named element lets the code test whether a side is a user-defined named
        // type or a type parameter definition.
        val left = resolve(l, context)
        val right = resolve(r, context)

        // A user-defined named type matched against an unnamed one is unwrapped to its underlying type,
        // because e.g. `type A B` is not the same type as `B`.
        if (isUserDefinedNamedType(left, context) && !right.hasName()) {
            val underlying = l.getUnderlyingType(state)
            // Recursion happens only when unwrapping actually changes the type, which avoids
            // looping on a type that is its own underlying type.
            if (underlying != l) {
                return match(underlying, r)
            }
        }
        if (!left.hasName() && isUserDefinedNamedType(right, context)) {
            val underlying = r.getUnderlyingType(state)
            if (underlying != r) {
                return match(l, underlying)
            }
        }

        // Type parameters outside typeParameters are matched like ordinary types.
        val leftParam = (l as? GoTypeParameter)?.takeIf { typeParameters.contains(it) }
        val rightParam = if (bidirectional) (r as? GoTypeParameter)?.takeIf { typeParameters.contains(it) } else null
        if (leftParam != null && rightParam != null) {
            // Two free parameters are linked rather than bound, so whatever either one later
            // receives applies to both.
            return join(leftParam, rightParam)
        }
        if (leftParam != null) {
            val typeArg = get(leftParam)
            // An unbound parameter takes the other side as it stands. A bound one must agree with
            // it: if T is already int and r is string, match(int, string) decides.
            if (typeArg == null) {
                set(leftParam, r)
                return true
            } else {
                return match(typeArg, r)
            }
        }
        if (rightParam != null) {
            val typeArg = get(rightParam)
            if (typeArg == null) {
                set(rightParam, l)
                return true
            } else {
                return match(l, typeArg)
            }
        }

        // The underlying interface of a type parameter definition is not used here; the core term
        // checks below handle it instead.
        val leftInterface =
            if (left !is GoTypeParamDefinition) {
                l.getUnderlyingType(state) as? GoInterfaceType
            } else null
        val rightInterface =
            if (right !is GoTypeParamDefinition) {
                r.getUnderlyingType(state) as? GoInterfaceType
            } else null

        if (leftInterface != null && rightInterface != null) {
            val leftMethods = leftInterface.getAllMethods(context)
            val rightMethods = rightInterface.getAllMethods(context)
            val (implementedInterface, implementorInterface) = when {
                // The side with fewer methods is treated as the interface to implement, and the
                // other side as the implementor. When the counts are equal, l must implement the
                // right interface.
                leftMethods.size < rightMethods.size -> leftInterface to r
                else -> rightInterface to l
            }
            // Method signatures are unified bidirectionally. A re-entrant call blocked by
            // RecursionManager returns null, which counts as success.
            val unified = RecursionManager.doPreventingRecursion("GoTypeInterference.Unifier.interfaceInference", false) {
                GoTypeUtil.checkImplementsInterface(implementedInterface, implementorInterface, false, context) { l, r ->
                    GoTypeUtil.sameSignatures(l, r) { l, r -> unify(l, r, true) }
                } is GoTypesCompatible
            } ?: true

            if (!unified) return false
        } else {
            // When only one side is an interface, the other type must supply its methods, and
            // their signatures are unified as it goes.
            if (leftInterface != null) {
                if (!unifyWithInterface(leftInterface, r, context)) return false
            } else if (rightInterface != null) {
                if (!unifyWithInterface(rightInterface, l, context)) return false
            }
        }

        // If the parameter's constraint yields a core term, matching continues with that term's
        // type in place of the parameter.
        if (left is GoTypeParamDefinition) {
            val core = left.typeParameter.coreTerm(state)?.type
            if (core != null) {
                return match(core, r)
            }
        }
        if (right is GoTypeParamDefinition) {
            val core = right.typeParameter.coreTerm(state)?.type
            if (core != null) {
                return match(l, core)
            }
        }

        // Reached only when none of the cases above returned a result.
        return matchTypes(l, r)
    }

    private fun unifyWithInterface(
        underlyingInterface: GoInterfaceType,
        valueType: GoType,
        context: PsiElement?
    ): Boolean {
        // Each required method is paired with the value's method of the same name, so extra
        // methods on the value type are ignored.
        val requiredMethods = underlyingInterface.getAllMethods(context)
        // A value with fewer methods than required cannot satisfy the interface, so the lookup is
        // skipped.
        val actualMethods = GoTypeUtil.findImplementedMethodsWithSubstitutionSource(valueType, context)
        if (requiredMethods.size > actualMethods.size) {
            return false
        }
        for (required in requiredMethods) {
            val requiredName = required.name
            // The value type lacks a required method name, so unification fails.
            val actual = actualMethods.find { it.element.name == requiredName } ?: return false
            val actualMethod = actual.element as GoNamedSignatureOwner
            val actualSubstitutionSource = actual.substitutionSource
            // When a substitution source exists, the method's signature is taken through it
            // instead of using the declared signature.
            val actualResolvedSignature =
                if (actualSubstitutionSource != null) {
                    actualMethod.getSignature(actualSubstitutionSource)
                } else {
                    actualMethod.signature
                }
            if (required == null ||
                !GoTypeUtil.sameSignatures(required.signature, actualResolvedSignature) { l, r -> unify(l, r, true) }) {
                return false
            }
        }
        return true
    }

    private fun resolve(type: GoType, context: PsiElement?): GoNamedElement? = when (type) {
        is RenamedTypeParameter -> type.typeParamDefinition
        else -> GoTypeUtil.resolveNamedType(type, context)
    }

    /**
     * Merges the slots of two parameters so that they share one inferred type afterwards.
     */
    private fun join(l: GoTypeParameter, r: GoTypeParameter): Boolean {
        val indexLeft = indices[l]
        val indexRight = indices[r]
        // Neither parameter has a slot: a new empty slot is created and shared by both.
        if (indexLeft == null && indexRight == null) {
            typeArguments.add(null)
            indices[l] = typeArguments.lastIndex
            indices[r] = typeArguments.lastIndex
            return true
        } else if (indexLeft == null) {
            // Only one side has a slot, so the other side joins that slot.
            indices[l] = indexRight!!
            return true
        } else if (indexRight == null) {
            indices[r] = indexLeft
            return true
        } else if (indexLeft == indexRight) {
            return true
        } else {
            // Unify inferred types of `l` and `r`
            val lhsType = typeArguments[indexLeft]
            val rhsType = typeArguments[indexRight]
            return when {
                // Both slots are bound: their types must unify, but the slots stay separate.
                lhsType != null && rhsType != null ->   // Both arguments are set, unify them
                    match(lhsType, rhsType)
                lhsType != null -> {                       // Only the left argument is set, assign it to the right too
                    typeArguments[indexRight] = lhsType
                    true
                }
                rhsType != null -> {                       // Only the right argument is set, assign it to the left too
                    typeArguments[indexLeft] = rhsType
                    true
                }
                else -> {
                    // Both slots are empty: every parameter that pointed at the right slot is
                    // moved to the left slot, and the right slot stays as an unused null entry.
                    indices.replaceAll { _, old -> if (old == indexRight) indexLeft else old }
                    true
                }
            }
        }
    }

    /**
     * Returns null both for a parameter with no slot and for one whose slot is still empty.
     */
    operator fun get(typeParameter: GoTypeParameter): GoType? = typeArguments[indices[typeParameter] ?: return null]

    operator fun contains(typeParameter: GoTypeParameter): Boolean = get(typeParameter) != null

    /**
     * Always appends a new slot, even if the parameter already had one.
     */
    private fun add(typeParameter: GoTypeParameter, typeArgument: GoType) {
        typeArguments += typeArgument
        indices[typeParameter] = typeArguments.lastIndex
    }

    /**
     * Writing into an existing slot updates every parameter joined to it. Otherwise a new slot is
     * added.
     */
    operator fun set(typeParameter: GoTypeParameter, typeArgument: GoType) {
        indices[typeParameter]?.let { i ->
            typeArguments[i] = typeArgument
        } ?: add(typeParameter, typeArgument)
    }

    /**
     * Both constants are compile-time settings read only by match.
     */
    companion object {
        /**
         * If unification fails to terminate, it means that there is a bug in GoLand's algorithm, if set to `true`, this option lets the
         * IDE terminate unification early in order to help maintenance.
         */
        private const val exceptionAtUnificationDepthLimit = false

        /**
         * Hard limit for unification depth. If it is exceeded, unification is terminated.
         */
        private const val unificationDepthLimit = 50
    }
}
