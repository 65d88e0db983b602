/*
 * Computes generic instantiations for Go PSI elements. It takes a generic declaration and the type
 * arguments found where it is used: an index expression, a call, a method qualifier, or an
 * assignment or return target. From these it builds a map from type parameter definitions to type
 * arguments and passes it to GoInstantiatedTypeFactory or GoInstantiatedSignature.create. Explicit
 * type-argument lists are zipped by position against the declaration's parameters, while calls,
 * method receivers and reverse contexts go through GoTypeInferenceSpecificationBuilder, whose
 * result is used only when ok. getReverseTypeInferenceContext finds where an expression's value
 * flows, and inferTypeArguments consumes that context.
 */
package com.selradex.psi.impl.generics

import com.selradex.psi.GoArgumentList
import com.selradex.psi.GoAssignmentStatement
import com.selradex.psi.GoCallExpr
import com.selradex.psi.GoExpression
import com.selradex.psi.GoFunctionDeclaration
import com.selradex.psi.GoFunctionType
import com.selradex.psi.GoIndexOrSliceExpr
import com.selradex.psi.GoInterfaceType
import com.selradex.psi.GoMethodDeclaration
import com.selradex.psi.GoMethodSpec
import com.selradex.psi.GoNamedElement
import com.selradex.psi.GoNamedSignatureOwner
import com.selradex.psi.GoPointerType
import com.selradex.psi.GoQualifierOwner
import com.selradex.psi.GoResolvable
import com.selradex.psi.GoReturnStatement
import com.selradex.psi.GoSignature
import com.selradex.psi.GoSignatureOwner
import com.selradex.psi.GoSpecType
import com.selradex.psi.GoType
import com.selradex.psi.GoTypeParamDefinition
import com.selradex.psi.GoTypeReferenceExpression
import com.selradex.psi.GoTypeSpec
import com.selradex.psi.GoVarSpec
import com.selradex.psi.impl.GoPsiImplUtil
import com.selradex.psi.impl.GoPsiUtil
import com.selradex.psi.impl.GoTypeUtil
import com.selradex.psi.impl.unwrapAliasWithSubstitutionAndDeref
import com.selradex.psi.impl.generics.instantiated.GoInstantiatedElement
import com.selradex.psi.impl.generics.instantiated.GoInstantiatedMethodSpec
import com.selradex.psi.impl.generics.instantiated.GoInstantiatedNamedElement
import com.selradex.psi.impl.generics.instantiated.GoInstantiatedSignature
import com.selradex.psi.impl.generics.instantiated.GoInstantiatedType
import com.selradex.psi.impl.generics.instantiated.GoInstantiatedTypeFactory
import com.intellij.psi.PsiElement
import com.intellij.psi.ResolveState
import com.intellij.psi.util.PsiTreeUtil

/**
 * Instantiated elements always count as generic. Methods are checked through the type spec their
 * receiver resolves to. Interface method specs are checked through the nearest enclosing spec
 * type, so a method spec inside a generic interface counts as generic although it declares no
 * parameters itself.
 */
fun hasTypeParameters(declaration: GoNamedElement): Boolean =
    when (declaration) {
        is GoInstantiatedNamedElement<*> -> true
        is GoTypeSpec -> declaration.specType.typeParameters != null
        is GoFunctionDeclaration -> declaration.signature?.typeParameters != null
        is GoMethodDeclaration -> declaration.resolveTypeSpec()?.specType?.typeParameters != null
        is GoMethodSpec -> {
            val parentType = PsiTreeUtil.getStubOrPsiParentOfType(declaration, GoSpecType::class.java)
            parentType?.typeParameters != null
        }
        else -> false
    }

/**
 * Instantiates the type of an expression such as T[int] or F[int]. For a type spec, the indexed
 * expression is rebuilt into a type reference that carries the type argument. For a generic
 * function, the signature is inferred from the explicit index arguments, and the function type is
 * wrapped with the resulting substitution. Every failure path returns the given type unchanged.
 */
fun getInstantiatedType(
    indexOrSliceExpr: GoIndexOrSliceExpr,
    type: GoType,
    state: ResolveState?,
): GoType {
    val indexedExpression = indexOrSliceExpr.expression
    when (val declaration = (indexedExpression as? GoResolvable)?.resolve()) {
        is GoTypeSpec ->
            return GoPsiImplUtil.createTypeFromReference(
                indexedExpression,
                listOfNotNull(GoPsiUtil.getTypeArgument(indexOrSliceExpr)),
            ) ?: type
        is GoFunctionDeclaration -> {
            // An instantiated signature can only be attached to a function type, so anything else
            // for a function declaration is returned as is.
            if (type !is GoFunctionType) return type
            // A missing signature, a null inference or a result that is not ok all fall back to
            // the uninstantiated type rather than a partial instantiation.
            return GoTypeInferenceSpecificationBuilder
                .fromIndexExpr(indexOrSliceExpr, declaration.signature ?: return type)
                .build(state)
                .infer()
                ?.takeIf { it.ok }
            ?.let { GoInstantiatedTypeFactory.create(type, it.substitution, indexOrSliceExpr) }
                ?: type
        }
        else -> return type
    }
}

/**
 * The type arguments are read from type, looking through one pointer level, and applied to
 * underlyingType.
 */
fun getInstantiatedUnderlyingType(underlyingType: GoType, type: GoType): GoType =
    getInstantiatedUnderlyingType(underlyingType, getTypeArgumentList(type), type)

/**
 * The type parameters come from the spec type enclosing underlyingType; when there is none,
 * nothing is substituted and the type is returned unchanged.
 */
fun getInstantiatedUnderlyingType(underlyingType: GoType, typeArgumentList: List<GoType>, context: PsiElement): GoType =
    PsiTreeUtil.getStubOrPsiParentOfType(underlyingType, GoSpecType::class.java)
        ?.let { GoInstantiatedTypeFactory.create(underlyingType, getSubstitution(it, typeArgumentList), context) }
        ?: underlyingType

/**
 * Example: for the spec type of Pair[K, V any] and a source of *Pair[string, int], the pointer is
 * peeled and the substitution becomes K→string, V→int.
 */
@JvmOverloads
fun getInstantiatedSpecType(specType: GoSpecType, typeArgumentSource: GoType, context: PsiElement = specType): GoType =
    getInstantiatedSpecType(specType, getTypeArgumentList(typeArgumentSource), context)

@JvmOverloads
fun getInstantiatedSpecType(specType: GoSpecType, typeArgumentList: List<GoType>, context: PsiElement = specType): GoType =
    GoInstantiatedTypeFactory.create(specType, getSubstitution(specType, typeArgumentList), context)

/**
 * Pairs definitions with arguments by position; zip stops at the shorter list, so parameters K, V
 * with only [string] give just K→string, and surplus arguments are dropped. A spec type without
 * type parameters yields an empty map.
 */
fun getSubstitution(specType: GoSpecType, typeArgumentList: List<GoType>): Map<GoTypeParamDefinition, GoTypeArgument> =
    specType.typeParameters
        ?.let { GoPsiImplUtil.getTypeParamDefinitions(it) }
        ?.let { definition ->
            definition.zip(typeArgumentList.map { GoTypeArgument.Type(it) }).toMap()
        }.orEmpty()

/**
 * Only one pointer level is peeled; a pointer whose element type is null is queried itself.
 */
private fun getTypeArgumentList(type: GoType): List<GoType> =
    (if (type is GoPointerType) type.type ?: type else type).typeArguments?.types.orEmpty()

/**
 * Resolves the concrete signature of a call. Generic functions are inferred from the call. Methods
 * take their substitution from the qualifier's type. Interface method specs take it from the
 * qualifier's instantiated underlying type or, for methods reached through an embedded interface,
 * from the implementing type. null means no instantiation was found.
 */
fun getInstantiatedSignature(
    call: GoCallExpr,
    declaration: GoSignatureOwner,
    declarationTypeSubstitution: GoSubstitution,
    state: ResolveState?,
): GoSignature? {
    val signature = declaration.signature ?: return null
    return if (declaration is GoFunctionDeclaration) {
        val result = GoTypeInferenceSpecificationBuilder.fromCall(call, signature).build(state).infer()
        // Both a null inference result and a result that is not ok make the whole function return
        // null.
        if (result?.ok ?: return null)
            GoInstantiatedSignature.create(declaration, result.substitution, call)
        else null
    } else if (declaration is GoMethodDeclaration) {
        val receiverType = declaration.receiverType ?: return null
        // Pointer and parenthesized wrappers are stripped from receiver and qualifier alike, so a
        // *List[T] receiver lines up with a List[int] value.
        val instReceiverType = GoTypeUtil.unwrapPointerAndParTypes(receiverType) ?: return null
        // Without a qualifier there is no receiver value whose type could supply arguments, so the
        // result is null.
        val qualifier = (call.expression as? GoQualifierOwner)?.expressionQualifier ?: return null
        val qualifierType = qualifier.getGoType(state)?.let { GoTypeUtil.unwrapPointerAndParTypes(it) } ?: return null
        instantiateMethodDeclaration(instReceiverType, qualifierType, declaration, state, call, declarationTypeSubstitution)
    } else if (declaration is GoMethodSpec) {
        val type = (call.expression as? GoQualifierOwner)?.expressionQualifier?.getGoUnderlyingType(state)
        val parentInterface = PsiTreeUtil.getStubOrPsiParentOfType(declaration, GoInterfaceType::class.java)
        // When the interface declaring the method is not the qualifier's own type (with its
        // instantiation stripped), the method came through embedding. Its substitution must then
        // be found among the methods the qualifier type implements.
        if (parentInterface != null && parentInterface != GoPsiImplUtil.unwrapInstantiation(type)) {
            val contextElement = GoPsiImplUtil.getContextElement(state)
            // the method may come from an embedded interface; take the substitution of the implementing type
            val match = GoTypeUtil.findImplementedMethodsWithSubstitutionSource(type, contextElement)
                .firstOrNull { methodAndType ->
                    val candMethod = methodAndType.element as GoNamedSignatureOwner
                    (if (candMethod is GoInstantiatedMethodSpec) candMethod.generic else candMethod) == declaration
                }
            if (match != null) {
                // A match that carries no substitution source still yields a signature, with an
                // empty parameter map.
                val params = match.substitutionSource?.toInstantiated()?.substitution?.params ?: emptyMap()
                return GoInstantiatedSignature.create(declaration, params, call)
            }
        }
        // Direct case: the qualifier's underlying type is itself an instantiated interface, whose
        // parameters apply to the method spec.
        if (type is GoInstantiatedType) {
            return GoInstantiatedSignature.create(declaration, type.substitution.params, call)
        }
        null
    } else null
}

/**
 * Variant for when only the qualifier type is known, which also serves as the instantiation
 * context. For methods, the receiver substitution is computed from the alias- and
 * pointer-unwrapped qualifier and then merged with inference in instantiateMethodDeclaration.
 */
fun getInstantiatedSignature(qualifierType: GoType, declaration: GoSignatureOwner, state: ResolveState?): GoSignature? =
    if (declaration is GoMethodDeclaration) {
        val receiverType = declaration.receiverType ?: return null
        val instReceiverType = GoTypeUtil.unwrapPointerAndParTypes(receiverType) ?: return null
        val instQualifierType = GoTypeUtil.unwrapPointerAndParTypes(qualifierType)!!
        // Without a resolve state, a context is created on the qualifier so that alias unwrapping
        // still has a place to resolve from.
        val context = state ?: GoPsiImplUtil.createContextOnElement(instQualifierType)
        val unwrappedType = unwrapAliasWithSubstitutionAndDeref(instQualifierType, context) ?: instQualifierType
        val substitution = getSubstitutionForMethodDeclaration(instReceiverType, unwrappedType, state)
        instantiateMethodDeclaration(instReceiverType, instQualifierType, declaration, state, qualifierType, substitution)
    } else if (declaration is GoMethodSpec) {
        val type = qualifierType.getUnderlyingType(state)
        if (type is GoInstantiatedType) {
            GoInstantiatedSignature.create(declaration, type.substitution.params, qualifierType)
        } else {
            null
        }
    } else null

/**
 * Maps the receiver's own type parameter names onto the qualifier's type arguments. Example: the
 * spec declares List[T any], the method is func (l List[E]) and the qualifier is List[int]; T→int
 * is read from the qualifier and E is bound to it, giving E→int. Empty is returned if the
 * qualifier is not instantiated, the receiver resolves to another spec, or the counts differ.
 */
fun getSubstitutionForMethodDeclaration(receiver: GoType, qualifier: GoType, context: ResolveState?): GoSubstitution {
    if (qualifier !is GoInstantiatedType) {
        return GoSubstitution.EMPTY
    }
    val instSpecType = qualifier.generic as? GoSpecType ?: return GoSubstitution.EMPTY
    val receiverTypeSpec = receiver.typeReferenceExpression?.resolve(context) as? GoTypeSpec ?: return GoSubstitution.EMPTY
    if (receiverTypeSpec.specType != qualifier.generic) {
        return GoSubstitution.EMPTY
    }
    val typeParams = instSpecType.typeParameters
        ?.let { GoPsiImplUtil.getTypeParamDefinitions(it) }
        ?: return GoSubstitution.EMPTY
    val receiverTypeParamDefs = getReceiverTypeParamDefinitions(receiver)
    // mapNotNull drops parameters absent from the qualifier's substitution, so a partially
    // instantiated qualifier shortens typeArgs and fails the size check below instead of shifting
    // positions.
    val typeArgs = typeParams.mapNotNull { qualifier.substitution.params[it] }
    if (receiverTypeParamDefs.size != typeArgs.size) {
        return GoSubstitution.EMPTY
    }
    return GoSubstitution(receiverTypeParamDefs.zip(typeArgs).toMap(), emptyMap())
}

/**
 * Each receiver type argument is asked for the type parameter definition it introduces; arguments
 * that yield none are skipped.
 */
private fun getReceiverTypeParamDefinitions(receiverType: GoType): List<GoTypeParamDefinition> =
    receiverType.typeArguments?.let { typeArguments ->
        typeArguments.types.mapNotNull { GoPsiUtil.getReceiverTypeParamDefinition(it) }
    }.orEmpty()

/**
 * Builds a method signature from two sources: the given typeSubstitution, and an inference that
 * matches the receiver type against the qualifier type when both refer to the same spec. Inferred
 * entries are added after typeSubstitution, so on a shared key the inferred argument wins. null is
 * returned when inference is skipped or fails and typeSubstitution has no params.
 */
private fun instantiateMethodDeclaration(
    receiverType: GoType,
    qualifierType: GoType,
    declaration: GoSignatureOwner,
    context: ResolveState?,
    instantiationContext: PsiElement,
    typeSubstitution: GoSubstitution,
): GoSignature? {
    val receiverTypeParamDefs = getReceiverTypeParamDefinitions(receiverType)
    // These are the explicit arguments written on the qualifier type, such as the int in
    // List[int].
    val typeArgs = qualifierType.typeArguments?.types.orEmpty().map { GoTypeArgument.Type(it) }

    val qualifierSpecType = GoTypeUtil.findTypeSpec(qualifierType, GoPsiImplUtil.getContextElement(context))
    val receiverSpecType = GoTypeUtil.findTypeSpec(receiverType, GoPsiImplUtil.getContextElement(context))
    // infer receiver type parameters only when qualifier and receiver refer to the same type spec
    val inferredSubstitution = if (qualifierSpecType != null && qualifierSpecType.isEquivalentTo(receiverSpecType)) {
        // The receiver type plays the parameter and the qualifier type the argument, so receiver
        // type parameters are solved as in an ordinary call.
        GoTypeInferenceSpecificationBuilder
            .fromScratch(instantiationContext)
            .addTypeParameters(receiverTypeParamDefs)
            .addTypeArguments(typeArgs)
            .addParameters(receiverType)
            .addArgumentTypes(qualifierType)
            .build(context)
            .infer()
            ?.takeIf { it.ok }
            ?.substitution
    } else null

    if (inferredSubstitution == null && typeSubstitution.params.isEmpty()) {
        return null
    }

    return GoInstantiatedSignature.create(
        declaration,
        typeSubstitution.params + (inferredSubstitution ?: emptyMap()),
        instantiationContext,
    )
}

/**
 * The receiver's explicit substitution pairs each spec parameter with the receiver's argument. The
 * pair whose argument's original element is typeParameter supplies the spec parameter whose
 * constraint is returned. With a method signature, the constraint is instantiated, so a constraint
 * mentioning other parameters sees their concrete arguments. No match returns null.
 */
fun getConstraintTypeForMethodReceiverTypeParameter(
    receiverType: GoType,
    context: ResolveState?,
    typeParameter: PsiElement,
    methodSignature: GoInstantiatedElement<*>?,
): GoType? {
    val explicitParamSubstitution = getExplicitParamSubstitution(receiverType, context)
    for ((typeParamDefinition, typeArgument) in explicitParamSubstitution) {
        if (typeArgument.originalElement == typeParameter) {
            val constraintType = typeParamDefinition.typeParameter.constraintType
            if (constraintType != null && methodSignature != null) {
                val substitution = makeTypeSubstitutionFromInstantiatedMethod(
                    explicitParamSubstitution,
                    methodSignature,
                )
                return GoInstantiatedTypeFactory.create(constraintType, substitution, methodSignature.instantiationContext)
            }
            return constraintType
        }
    }
    return null
}

/**
 * Translates the method's substitution, keyed by receiver parameter names, back to the spec's
 * parameter names. Example: for spec Map[K, V], receiver Map[A, B] and method substitution
 * A→string, the argument A resolves to its definition, which maps to string, giving K→string. B
 * has no entry and is omitted.
 */
private fun makeTypeSubstitutionFromInstantiatedMethod(
    typeParams: Map<GoTypeParamDefinition, GoTypeArgument>,
    methodSignature: GoInstantiatedElement<*>?,
): Map<GoTypeParamDefinition, GoTypeArgument> {
    if (methodSignature == null) return mapOf()
    return typeParams.mapNotNull { (typeTypeParam, receiverTypeArg) ->
        val methodTypeParam = GoPsiUtil.getReceiverTypeParamDefinition(receiverTypeArg.type)
        val methodTypeArg = if (methodTypeParam != null) {
            methodSignature.substitution.params[methodTypeParam]
        } else null
        if (methodTypeArg != null) typeTypeParam to methodTypeArg else null
    }.toMap()
}

/**
 * Runs the lookup under a resolve state built on context.
 */
fun getExplicitParamSubstitutionMap(type: GoType, context: PsiElement?): Map<GoTypeParamDefinition, GoTypeArgument> =
    GoPsiImplUtil.withContextOnElement(context) { state ->
        getExplicitParamSubstitution(type, state)
    }

/**
 * The written syntax is preferred: the resolved spec's parameters are zipped with the type
 * arguments at the reference. An instantiated type's own substitution is used only when the type
 * has no type reference expression. A reference that does not resolve to a generic spec gives an
 * empty map.
 */
private fun getExplicitParamSubstitution(type: GoType, context: ResolveState?): Map<GoTypeParamDefinition, GoTypeArgument> {
    val goType = GoTypeUtil.unwrapPointerAndParTypes(type)
    return goType.typeReferenceExpression?.let { typeRef ->
        val typeArgs = goType.typeArguments?.types.orEmpty().map { GoTypeArgument.Type(it) }
        val typeSpec = typeRef.resolve(context) as? GoTypeSpec
        val definition = typeSpec?.specType?.typeParameters?.let { GoPsiImplUtil.getTypeParamDefinitions(it) }
        when (definition) {
            null -> mapOf()
            else -> definition.zip(typeArgs).toMap()
        }
    } ?: if (type is GoInstantiatedType) {
        type.substitution.params
    } else emptyMap()
}

/**
 * A type index argument is expanded into one Type argument per listed type; an expression becomes
 * a single Expression argument; anything else gives an empty list.
 */
fun getTypeArguments(calledExpression: GoIndexOrSliceExpr): List<GoTypeArgument> =
    when (val typeArg = GoPsiUtil.getTypeArgument(calledExpression)) {
        is GoType -> GoTypeUtil.getListOfTypesFromTypeList(typeArg).map { GoTypeArgument.Type(it) }
        is GoExpression -> listOf(GoTypeArgument.Expression(typeArg))
        else -> emptyList()
    }

/**
 * Calls without an index expression, such as f(x), have no explicit type arguments.
 */
fun getExplicitTypeArgumentElements(call: GoCallExpr): List<GoTypeArgument> =
    (call.expression as? GoIndexOrSliceExpr)?.let { getTypeArguments(it) }.orEmpty()

/**
 * Walks every type reference under element and keeps those that resolve to a substituted
 * parameter, pairing each reference with its argument. An empty substitution skips the traversal.
 */
fun applySubstitution(
    element: PsiElement,
    substitution: Map<GoTypeParamDefinition, GoTypeArgument>,
): Map<GoTypeReferenceExpression, GoTypeArgument> =
    if (substitution.isEmpty()) emptyMap()
    else element.traverseSafe().filterIsInstance<GoTypeReferenceExpression>().mapNotNull { typeRef ->
        substitution[typeRef.resolve()]?.let { arg -> typeRef to arg }
    }.toMap()

/**
 * Infers a generic function's type arguments from where its value is used rather than from its own
 * call. In a call context the enclosing call is inferred. For returns and assignments the function
 * type is unified with the target type, e.g. assigning Identity to a var of type func(int) int
 * binds T→int. The result is filtered to the function's own type parameters.
 */
fun inferTypeArguments(
    genFun: GoExpression,
    context: GoReverseTypeInferenceContext,
    resolveState: ResolveState?,
): GoTypeInferenceResult? {
    val genFunType = (genFun.getGoType(resolveState) ?: return null) as? GoFunctionType ?: return null
    // Function types that are already instantiated have nothing left to infer.
    if (genFunType is GoInstantiatedType) return null
    return when (context) {
        is GoReverseTypeInferenceContext.CallExpr -> {
            val expr = context.expr
            GoTypeInferenceSpecificationBuilder.fromCall(expr, GoPsiImplUtil.getSignature(expr) ?: return null)
                .build(resolveState)
                .infer()
        }
        is GoReverseTypeInferenceContext.ReturnStmt,
        is GoReverseTypeInferenceContext.AssignmentStmt,
        -> {
            // The whole function type acts as the single parameter, with the target type as its
            // argument.
            val returnType = genFunType
            val lhsType = when (context) {
                is GoReverseTypeInferenceContext.AssignmentStmt -> context.lhs.getGoType(resolveState)
                is GoReverseTypeInferenceContext.ReturnStmt -> context.type
                else -> error("unreachable")
            }
            val signature = genFunType.signature
            GoTypeInferenceSpecificationBuilder
                .fromScratch(genFunType)
                .addTypeParameters(GoPsiImplUtil.getTypeParamDefinitions(signature?.typeParameters))
                .addTypeArguments(if (genFun is GoIndexOrSliceExpr) getTypeArguments(genFun) else emptyList())
                .addParameters(listOf(returnType))
                .addArgumentTypes(listOf(lhsType))
                .build(resolveState)
                .infer()
        }
    }?.filterSubstitution(
        GoPsiImplUtil.getTypeParamDefinitions(genFunType.signature?.typeParameters ?: return null),
    )
}

/**
 * Walks up from expr, skipping parentheses and at most one enclosing index expression, then
 * classifies the parent. A var spec or assignment gives the matching left-hand side, a call
 * argument or callee gives the call, and a return gives the matching result type.
 */
fun getReverseTypeInferenceContext(expr: GoExpression): GoReverseTypeInferenceContext? {
    fun GoExpression.skipParens() = GoPsiUtil.skipParens(this) as GoExpression
    // Only one level is skipped: for F[int], the F steps up to the index expression itself.
    fun GoExpression.skipOneIndexExpr() = if (this.parent is GoIndexOrSliceExpr) this.parent as GoExpression else this

    return expr
        .skipParens()
        .skipOneIndexExpr()
        .skipParens()
        .let { expr ->
            when (val parent = expr.parent) {
                is GoVarSpec -> GoPsiUtil.getCorrespondingLeftExpr(expr, parent.expressionList, parent.varDefinitionList)
                    ?.let { GoReverseTypeInferenceContext.AssignmentStmt(it) }
                is GoAssignmentStatement -> GoPsiUtil.getCorrespondingLeftExpr(expr, parent.expressionList, parent.leftHandExprList.expressionList)
                    ?.let { GoReverseTypeInferenceContext.AssignmentStmt(it) }
                is GoArgumentList -> (parent.parent as? GoCallExpr)?.let { GoReverseTypeInferenceContext.CallExpr(it) }
                is GoCallExpr -> GoReverseTypeInferenceContext.CallExpr(parent)
                is GoReturnStatement -> {
                    // A return is matched to the nearest enclosing signature owner, which can be a
                    // function literal.
                    val signatureOwner = PsiTreeUtil.getParentOfType(parent, GoSignatureOwner::class.java) ?: return null
                    val resultTypes = GoTypeUtil.getListOfTypesFromTypeList(signatureOwner.resultType)
                    val expressionList = parent.expressionList
                    // A return whose value count differs from the result count, such as one call
                    // returning several values, cannot be paired by position, so there is no
                    // context.
                    if (resultTypes.size != expressionList.size) {
                        null
                    } else {
                        GoPsiUtil.getCorrespondingRightExpr(expr, expressionList, resultTypes)
                            ?.let { GoReverseTypeInferenceContext.ReturnStmt(it) }
                    }
                }
                else -> null
            }
        }
}
