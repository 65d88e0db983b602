package com.selradex.psi.impl;

import com.intellij.psi.PsiElement;
import com.selradex.psi.*;

import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.function.BiPredicate;

/**
 * Go front end stand-in: questions about types. The stand-in infers no types; it answers from the written
 * form of the types it is given: names, pointers, slices and the like.
 */
public final class GoTypeUtil {
  private static final Set<String> INTEGER_TYPES = Set.of("int", "int8", "int16", "int32", "int64", "uint", "uint8", "uint16",
                                                          "uint32", "uint64", "uintptr", "byte", "rune");
  private static final Set<String> FLOAT_TYPES = Set.of("float32", "float64");
  private static final Set<String> COMPLEX_TYPES = Set.of("complex64", "complex128");
  static final Set<String> BUILTIN_TYPES = Set.of("bool", "string", "error", "any", "comparable", "int", "int8", "int16",
                                                          "int32", "int64", "uint", "uint8", "uint16", "uint32", "uint64", "uintptr",
                                                          "byte", "rune", "float32", "float64", "complex64", "complex128");

  private GoTypeUtil() {
  }

  /** The type without the parentheses around it and, if it is a pointer, without the pointer. */
  /** Whether the spec declares an interface type. */
  public static boolean isInterface(com.selradex.psi.GoTypeSpec spec) {
    return spec.getSpecType().getType() instanceof com.selradex.psi.GoInterfaceType;
  }

  public static GoType unwrapPointerAndParTypes(GoType type) {
    GoType current = GoPsiImplUtil.unwrapGoParType(type);
    if (current instanceof GoPointerType pointer) current = GoPsiImplUtil.unwrapGoParType(pointer.getType());
    return current;
  }

  /** The name a named type is written with, such as "int" or "io.Reader", or null for other types. */
  public static String getTypeName(GoType type) {
    GoType unwrapped = GoPsiImplUtil.unwrapGoParType(type);
    if (unwrapped instanceof GoLightType.LightNamedType named) return named.getText();
    GoTypeReferenceExpression reference = unwrapped == null ? null : unwrapped.getTypeReferenceExpression();
    return reference == null ? null : reference.getText();
  }

  public static boolean isNamedType(GoType type) {
    return getTypeName(type) != null;
  }

  public static GoNamedElement resolveNamedType(GoType type, PsiElement context) {
    GoType unwrapped = GoPsiImplUtil.unwrapGoParType(type);
    GoTypeReferenceExpression reference = unwrapped == null ? null : unwrapped.getTypeReferenceExpression();
    return reference == null ? null : reference.resolve() instanceof GoNamedElement named ? named : null;
  }

  public static boolean isNamedUnresolved(GoType type, PsiElement context) {
    String name = getTypeName(type);
    return name != null && !BUILTIN_TYPES.contains(name) && resolveNamedType(type, context) == null;
  }

  public static boolean isBuiltinType(GoType type, PsiElement context) {
    String name = getTypeName(type);
    return name != null && BUILTIN_TYPES.contains(name) && resolveNamedType(type, context) == null;
  }

  public static boolean isCType(GoType type, PsiElement context) {
    String name = getTypeName(type);
    return name != null && name.startsWith("C.");
  }

  public static boolean isDocOnlyAnyType(GoType type, PsiElement context) {
    return false;
  }

  public static boolean isPointer(GoType type, PsiElement context) {
    return GoPsiImplUtil.unwrapGoParType(type) instanceof GoPointerType;
  }

  public static boolean isArray(GoType type, PsiElement context) {
    return GoPsiImplUtil.unwrapGoParType(type) instanceof GoArrayOrSliceType array && array.isArray();
  }

  public static boolean isString(GoType type, PsiElement context) {
    return "string".equals(getTypeName(type));
  }

  public static boolean isBoolean(GoType type, PsiElement context) {
    return "bool".equals(getTypeName(type));
  }

  public static boolean isIntegerType(GoType type, PsiElement context) {
    return INTEGER_TYPES.contains(getTypeName(type));
  }

  /** Whether the type is an unsigned integer type (uint, uint8 to uint64, uintptr, byte). */
  public static boolean isUintType(GoType type, PsiElement context) {
    String name = getTypeName(type);
    return name != null && (name.startsWith("uint") || name.equals("byte")) && INTEGER_TYPES.contains(name);
  }

  /** The types the expression is expected to have where it stands; the stand-in infers none. */
  public static com.selradex.psi.impl.expectedTypes.GoExpectedTypes getExpectedTypes(GoExpression expression, PsiElement context) {
    return com.selradex.psi.impl.expectedTypes.GoExpectedTypes.EMPTY;
  }

  public static boolean isFloatType(GoType type, PsiElement context) {
    return FLOAT_TYPES.contains(getTypeName(type));
  }

  public static boolean isComplexType(GoType type, PsiElement context) {
    return COMPLEX_TYPES.contains(getTypeName(type));
  }

  public static boolean isNumericType(GoType type, PsiElement context) {
    return isIntegerType(type, context) || isFloatType(type, context) || isComplexType(type, context);
  }

  public static boolean isConstantType(GoType type, PsiElement context) {
    return isNumericType(type, context) || isString(type, context) || isBoolean(type, context);
  }

  /** The type an untyped value gets by default; a typed value keeps its type. */
  public static GoType getDefaultType(GoType type) {
    return type;
  }

  /** Whether two types are written the same, parentheses aside. */
  public static boolean identical(GoType left, GoType right, boolean strict, PsiElement context) {
    if (left == null || right == null) return !strict && left == right;
    GoType l = GoPsiImplUtil.unwrapGoParType(left);
    GoType r = GoPsiImplUtil.unwrapGoParType(right);
    return l != null && r != null && normalized(l.getText()).equals(normalized(r.getText()));
  }

  public static boolean identical(GoType left, GoType right, PsiElement context) {
    return identical(left, right, true, context);
  }

  private static String normalized(String text) {
    return text.replaceAll("\\s+", " ").replaceAll(" ?([\\[\\](){}*,;.]) ?", "$1").trim();
  }

  public static boolean sameTypeLists(List<GoType> left, List<GoType> right, BiPredicate<GoType, GoType> match) {
    if (left.size() != right.size()) return false;
    for (int i = 0; i < left.size(); i++) if (!match.test(left.get(i), right.get(i))) return false;
    return true;
  }

  public static boolean sameSignatures(GoSignature left, GoSignature right, BiPredicate<GoType, GoType> match) {
    if (left == null || right == null) return left == right;
    List<GoParameterDeclaration> l = left.getParameters().getParameterDeclarationList();
    List<GoParameterDeclaration> r = right.getParameters().getParameterDeclarationList();
    if (l.size() != r.size()) return false;
    for (int i = 0; i < l.size(); i++) if (!match.test(l.get(i).getType(), r.get(i).getType())) return false;
    GoResult lr = left.getResult();
    GoResult rr = right.getResult();
    return lr == null || rr == null ? lr == rr : match.test(lr.getType(), rr.getType());
  }

  public static boolean sameSignatures(GoSignature left, GoSignature right) {
    return sameSignatures(left, right, (l, r) -> identical(l, r, true, null));
  }

  public static boolean areSignaturesIdentical(GoSignature left, GoSignature right, boolean checkPossibleIdentity, boolean strict,
                                               PsiElement context) {
    return sameSignatures(left, right, (l, r) -> identical(l, r, strict, context));
  }

  public static boolean sameStructs(GoStructType left, GoStructType right, boolean checkTags, BiPredicate<GoType, GoType> match) {
    return normalized(left.getText()).equals(normalized(right.getText()));
  }

  public static boolean sameInterfaces(GoInterfaceType left, GoInterfaceType right, PsiElement context, BiPredicate<GoType, GoType> match) {
    return normalized(left.getText()).equals(normalized(right.getText()));
  }

  public static boolean sameNamedTypes(GoType left, GoType right, GoNamedElement leftResolve, GoNamedElement rightResolve, boolean strict,
                                       PsiElement context, BiPredicate<GoType, GoType> match) {
    if (leftResolve != null || rightResolve != null) return Objects.equals(leftResolve, rightResolve);
    return Objects.equals(getTypeName(left), getTypeName(right));
  }

  /** Whether the named type, or the type a pointer points to, declares a method of that name in the file of its spec. */
  public static boolean hasMethod(GoType type, String name, PsiElement context) {
    GoType unwrapped = unwrapPointerAndParTypes(type);
    if (!(resolveNamedType(unwrapped, context) instanceof GoTypeSpec spec)) return false;
    for (GoMethodDeclaration method : com.intellij.psi.util.PsiTreeUtil.findChildrenOfType(spec.getContainingFile(), GoMethodDeclaration.class)) {
      GoReceiver receiver = method.getReceiver();
      if (name.equals(method.getName()) && receiver != null && spec.getName() != null &&
          spec.getName().equals(getTypeName(unwrapPointerAndParTypes(receiver.getType())))) {
        return true;
      }
    }
    return false;
  }

  /** Whether every type the constraint allows passes the test; the stand-in knows no constraints. */
  public static boolean matchTypeConstraints(GoType type, PsiElement context, java.util.function.Predicate<GoType> test) {
    return false;
  }

  /** Whether the two functions' signatures are identical (both missing counts as identical). */
  public static boolean areSignaturesIdentical(com.selradex.psi.GoSignatureOwner left, com.selradex.psi.GoSignatureOwner right,
                                               boolean strict) {
    com.selradex.psi.GoSignature leftSignature = left.getSignature();
    com.selradex.psi.GoSignature rightSignature = right.getSignature();
    if (leftSignature == null || rightSignature == null) return leftSignature == rightSignature;
    return sameSignatures(leftSignature, rightSignature);
  }

  /** The types of a result: each type of a type list, the type alone, or none for no result. */
  public static List<GoType> getListOfTypesFromTypeList(GoType type) {
    if (type == null || type instanceof GoLightType.LightVoidType) return List.of();
    if (type instanceof com.selradex.psi.GoTypeList list) return list.getTypeList();
    return List.of(type);
  }

  /** Whether the interface has no methods and embeds nothing (interface{} or any). */
  public static boolean isEmptyInterface(com.selradex.psi.GoInterfaceType type) {
    return type.getAllMethods().isEmpty() && com.intellij.psi.util.PsiTreeUtil.findChildrenOfType(type, GoType.class).isEmpty();
  }

  /** Whether the type is Go's {@code error}. */
  public static boolean isError(GoType type, PsiElement context) {
    return "error".equals(getTypeName(type));
  }

  /** The type of the literal's elements: the element type of an array or slice, the value type of a map; else null. */
  public static GoType getExpectedValueType(com.selradex.psi.GoCompositeLit literal) {
    GoType type = unwrapLiteralTypeOf(literal.getType(), literal);
    if (type instanceof com.selradex.psi.GoArrayOrSliceType array) return array.getType();
    if (type instanceof com.selradex.psi.GoMapType map) return map.getValueType();
    return null;
  }

  /** Whether the element stands in the literal value of a map, so that it is a key with its value. */
  public static boolean isMapCompositeLiteralElement(com.selradex.psi.GoElement element) {
    if (!(element.getParent() instanceof com.selradex.psi.GoLiteralValue literalValue)) return false;
    com.selradex.psi.GoCompositeLit literal = com.intellij.psi.util.PsiTreeUtil.getParentOfType(literalValue, com.selradex.psi.GoCompositeLit.class);
    if (literal == null || literal.getLiteralValue() != literalValue) return false;
    return unwrapLiteralTypeOf(literal.getType(), literal) instanceof com.selradex.psi.GoMapType;
  }

  private static GoType unwrapLiteralTypeOf(GoType type, PsiElement context) {
    return GoPsiImplUtil.unwrapLiteralType(type, true, context);
  }

  /** Whether the type names a type parameter of its generic declaration. */
  public static boolean isTypeParameter(GoType type, PsiElement context) {
    GoType unwrapped = GoPsiImplUtil.unwrapGoParType(type);
    GoTypeReferenceExpression reference = unwrapped == null ? null : unwrapped.getTypeReferenceExpression();
    return reference != null && reference.resolve() instanceof GoTypeParamDefinition;
  }

  /**
   * Whether values of the type can be compared with == (Go spec, comparison operators): not slices, maps and functions,
   * nor arrays and structs holding them. A named type is judged by the type its spec declares.
   */
  public static boolean isComparable(GoType type, PsiElement context, boolean strict) {
    return isComparable(type, context, 0);
  }

  private static boolean isComparable(GoType type, PsiElement context, int depth) {
    GoType unwrapped = GoPsiImplUtil.unwrapGoParType(type);
    if (unwrapped == null || depth > 20) return true;
    if (unwrapped instanceof GoMapType || unwrapped instanceof GoFunctionType) return false;
    if (unwrapped instanceof GoArrayOrSliceType array) return array.isArray() && isComparable(array.getType(), context, depth + 1);
    if (unwrapped instanceof GoStructType struct) {
      for (GoFieldDeclaration field : struct.getFieldDeclarationList()) {
        if (!isComparable(com.intellij.psi.util.PsiTreeUtil.getChildOfType(field, GoType.class), context, depth + 1)) return false;
      }
      return true;
    }
    return !(resolveNamedType(unwrapped, context) instanceof GoTypeSpec spec) || isComparable(spec.getSpecType().getType(), context, depth + 1);
  }

  /**
   * Whether len (or, with isLen false, cap) takes a value of the underlying type (Go spec, length and capacity): strings
   * (len only), arrays, pointers to arrays, slices, maps (len only) and channels.
   */
  public static boolean isLenCapAvailableTo(GoType type, boolean isLen, PsiElement context) {
    GoType unwrapped = GoPsiImplUtil.unwrapGoParType(type);
    if (unwrapped instanceof GoPointerType pointer) return isArray(pointer.getType(), context);
    if (unwrapped instanceof GoArrayOrSliceType || unwrapped instanceof GoChannelType) return true;
    return isLen && (unwrapped instanceof GoMapType || isString(unwrapped, context));
  }

  /** The core type: the underlying type of a type that is no interface; the stand-in knows no type sets, so else null. */
  public static GoType getCoreType(GoType type, PsiElement context) {
    GoType underlying = type.getUnderlyingType(context);
    return underlying instanceof GoInterfaceType ? null : underlying;
  }

  /** Whether the type is named by a name that resolves to nothing. */
  public static boolean isUnresolvedType(GoType type, com.intellij.psi.ResolveState state) {
    return isNamedUnresolved(type, state == null ? null : GoPsiImplUtil.getContextElement(state));
  }

  /** Whether the type is that of an untyped numeric constant. */
  public static boolean isUntypedNumericType(GoType type) {
    return type instanceof GoLightType.LightUntypedNumericType;
  }
}
