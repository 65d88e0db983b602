package com.selradex.dfa.symbolicExecution.solver

import com.selradex.dfa.symbolicExecution.summaries.GoConstantValue
import com.selradex.dfa.symbolicExecution.summaries.GoNilnessValue
import com.selradex.dfaApi.GoNilability
import com.selradex.psi.GoArrayOrSliceType
import com.selradex.psi.GoChannelType
import com.selradex.psi.GoFunctionType
import com.selradex.psi.GoInterfaceType
import com.selradex.psi.GoMapType
import com.selradex.psi.GoPointerType
import com.selradex.psi.GoType
import com.selradex.psi.GoTypeOwner
import com.selradex.psi.impl.GoPsiImplUtil
import com.selradex.psi.impl.GoTypeUtil

/**
 * The kind of values a Go type holds, as far as the analysis models them.
 */
enum class GoValueDomain {
    /** Pointers, interfaces, maps, slices, channels and functions: nil or not. */
    Nilness,

    /** Booleans: true or false. */
    Bool,

    /** Any other type. */
    Unsupported;

    fun makeUnknownValue(): GoConstantValue = when (this) {
        Unsupported -> GoConstantValue.Unsupported
        else -> GoConstantValue.Unknown
    }

    companion object {
        fun fromTypeOwner(owner: GoTypeOwner): GoValueDomain = fromType(owner.getGoType(null), owner)

        fun fromType(type: GoType?, context: com.intellij.psi.PsiElement? = null): GoValueDomain {
            type ?: return Unsupported
            if (GoTypeUtil.isBoolean(type, context)) return Bool
            if (GoTypeUtil.getTypeName(type) == "error") return Nilness
            val underlying = GoPsiImplUtil.unwrapGoParType(type.getUnderlyingType(context) ?: type)
            return when (underlying) {
                is GoPointerType, is GoInterfaceType, is GoMapType, is GoChannelType, is GoFunctionType -> Nilness
                is GoArrayOrSliceType -> if (underlying.isArray) Unsupported else Nilness
                else -> if (underlying != null && GoTypeUtil.isBoolean(underlying, context)) Bool else Unsupported
            }
        }
    }
}

/**
 * The nilability of one value: nil is Nilable, not nil is NotNil, anything else Unknown.
 */
fun GoConstantValue.toGoNilability(): GoNilability = when (this) {
    is GoConstantValue.Nilness -> if (value == GoNilnessValue.NIL) GoNilability.Nilable else GoNilability.NotNil
    else -> GoNilability.Unknown
}

/**
 * The nilability of a set of possible values: Nilable if one may be nil, NotNil if all are known
 * not to be nil, else Unknown (also for no values at all).
 */
fun Collection<GoConstantValue>.toGoNilability(): GoNilability {
    if (isEmpty()) return GoNilability.Unknown
    val all = map { it.toGoNilability() }
    return when {
        GoNilability.Nilable in all -> GoNilability.Nilable
        GoNilability.Unknown in all -> GoNilability.Unknown
        else -> GoNilability.NotNil
    }
}
