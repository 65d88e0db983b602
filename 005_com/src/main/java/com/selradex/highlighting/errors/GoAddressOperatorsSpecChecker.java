package com.selradex.highlighting.errors;

import com.selradex.highlighting.GoAnnotationHolder;
import com.selradex.inspections.core.GoInspectionMessageWithI18n;
import com.selradex.psi.GoArrayOrSliceType;
import com.selradex.psi.GoBinaryExpr;
import com.selradex.psi.GoCallLikeExpr;
import com.selradex.psi.GoCompositeLit;
import com.selradex.psi.GoConstDefinition;
import com.selradex.psi.GoExpression;
import com.selradex.psi.GoFunctionLit;
import com.selradex.psi.GoIndexOrSliceExpr;
import com.selradex.psi.GoLiteral;
import com.selradex.psi.GoMapType;
import com.selradex.psi.GoParamDefinition;
import com.selradex.psi.GoPointerType;
import com.selradex.psi.GoReceiver;
import com.selradex.psi.GoReferenceExpression;
import com.selradex.psi.GoSignatureOwner;
import com.selradex.psi.GoStringLiteral;
import com.selradex.psi.GoType;
import com.selradex.psi.GoTypeAssertionExpr;
import com.selradex.psi.GoTypeParamDefinition;
import com.selradex.psi.GoTypeSpec;
import com.selradex.psi.GoUnaryExpr;
import com.selradex.psi.GoVarDefinition;
import com.selradex.psi.impl.GoCType;
import com.selradex.psi.impl.GoPsiImplUtil;
import com.selradex.psi.impl.GoReferenceBase;
import com.selradex.psi.impl.GoTypeUtil;
import com.intellij.psi.PsiElement;
import com.intellij.util.ThreeState;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Go's address operators. The operand of {@code &} must be addressable (a variable, a pointer indirection, a field of
 * an addressable struct or of a pointer, an element of a slice or of an addressable array) or a composite literal. The
 * operand of {@code *} must be a pointer.
 */
public final class GoAddressOperatorsSpecChecker extends GoErrorsChecker {
  public GoAddressOperatorsSpecChecker(@NotNull GoAnnotationHolder holder) {
    super(holder);
  }

  @Override
  public void visitUnaryExpr(@NotNull GoUnaryExpr o) {
    GoExpression operand = o.getExpression();
    if (operand == null) return;
    if (o.getBitAnd() != null) {
      GoExpression unwrapped = GoPsiImplUtil.unwrapParentheses(operand);
      // &T{...} is the one exception to addressability
      if (unwrapped == null || unwrapped instanceof GoCompositeLit) return;
      if (isAddressable(unwrapped) == ThreeState.NO) {
        myHolder.newErrorAnnotation(o, GoInspectionMessageWithI18n.message("go.error.annotator.cannot.take.address.of", operand.getText()))
          .create();
      }
    }
    else if (o.getMul() != null) {
      checkIndirection(operand);
    }
  }

  private void checkIndirection(@NotNull GoExpression operand) {
    // *T in an expression is a pointer type (as in the conversion (*T)(x)), not an indirection
    if (GoPsiImplUtil.unwrapParentheses(operand) instanceof GoReferenceExpression ref) {
      PsiElement target = ref.resolve();
      if (target instanceof GoTypeSpec || target instanceof GoTypeParamDefinition) return;
    }
    GoType type = operand.getGoType(null);
    PsiElement context = GoReferenceBase.getSubstitutionContextOrSelf(operand);
    if (type == null || isUnknown(type, context)) return;
    GoType underlying = type.getUnderlyingType(context);
    if (underlying instanceof GoPointerType || underlying instanceof GoCType) return;
    myHolder.newErrorAnnotation(operand, GoInspectionMessageWithI18n.message("go.error.annotator.invalid.indirect.of", operand.getText(),
                                                                             type.getPresentationText()))
      .create();
  }

  /** A type whose kind can't be told here: unresolved, a C type, or a type parameter (its core type decides). */
  static boolean isUnknown(@NotNull GoType type, @Nullable PsiElement context) {
    return GoTypeUtil.isNamedUnresolved(type, context) || GoTypeUtil.isCType(type, context)
           || GoTypeUtil.resolveNamedType(type, context) instanceof GoTypeParamDefinition;
  }

  /** Whether the expression denotes a variable that may have its address taken; UNSURE when that can't be told. */
  static @NotNull ThreeState isAddressable(@NotNull GoExpression expression) {
    GoExpression e = GoPsiImplUtil.unwrapParentheses(expression);
    if (e instanceof GoReferenceExpression ref) {
      PsiElement target = ref.resolve();
      if (target == null || target instanceof GoTypeSpec || target instanceof GoTypeParamDefinition) return ThreeState.UNSURE;
      // the builtin nil, true, false, iota and functions are no variables
      if (GoPsiImplUtil.builtin(target) || target instanceof GoConstDefinition || target instanceof GoSignatureOwner) return ThreeState.NO;
      if (target instanceof GoVarDefinition || target instanceof GoParamDefinition || target instanceof GoReceiver) return ThreeState.YES;
      if (GoPsiImplUtil.isFieldDefinition(target)) {
        GoExpression qualifier = ref.getExpressionQualifier();
        if (qualifier == null) return ThreeState.UNSURE;
        GoType qualifierType = qualifier.getGoType(null);
        PsiElement context = GoReferenceBase.getSubstitutionContextOrSelf(ref);
        // x.f with a pointer x is (*x).f, a variable
        if (qualifierType != null && qualifierType.getUnderlyingType(context) instanceof GoPointerType) return ThreeState.YES;
        return isAddressable(qualifier);
      }
      return ThreeState.UNSURE;
    }
    if (e instanceof GoIndexOrSliceExpr index) {
      // a slice expression makes a new value
      if (!index.isIndexExpression()) return ThreeState.NO;
      GoExpression base = index.getExpression();
      GoType baseType = base != null ? base.getGoType(null) : null;
      if (baseType == null) return ThreeState.UNSURE;
      PsiElement context = GoReferenceBase.getSubstitutionContextOrSelf(index);
      GoType underlying = baseType.getUnderlyingType(context);
      if (underlying instanceof GoPointerType) return ThreeState.YES;
      if (underlying instanceof GoArrayOrSliceType arrayOrSlice) {
        return arrayOrSlice.isArray() ? isAddressable(base) : ThreeState.YES;
      }
      if (underlying instanceof GoMapType || GoTypeUtil.isString(underlying, context)) return ThreeState.NO;
      return ThreeState.UNSURE;
    }
    if (e instanceof GoUnaryExpr unary) return unary.getMul() != null ? ThreeState.YES : ThreeState.NO;
    if (e instanceof GoCallLikeExpr || e instanceof GoLiteral || e instanceof GoStringLiteral || e instanceof GoBinaryExpr
        || e instanceof GoFunctionLit || e instanceof GoCompositeLit || e instanceof GoTypeAssertionExpr) {
      return ThreeState.NO;
    }
    return ThreeState.UNSURE;
  }
}
