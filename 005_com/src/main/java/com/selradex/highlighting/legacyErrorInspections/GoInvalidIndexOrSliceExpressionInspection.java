package com.selradex.highlighting.legacyErrorInspections;

import com.selradex.inspections.core.GoInspectionMessageWithI18n;
import com.selradex.inspections.core.GoProblemsHolder;
import com.selradex.psi.GoArrayOrSliceType;
import com.selradex.psi.GoExpression;
import com.selradex.psi.GoIndexOrSliceExpr;
import com.selradex.psi.GoInterfaceType;
import com.selradex.psi.GoMapType;
import com.selradex.psi.GoPointerType;
import com.selradex.psi.GoStringLiteral;
import com.selradex.psi.GoType;
import com.selradex.psi.GoTypeParameter;
import com.selradex.psi.GoVisitor;
import com.selradex.psi.impl.GoLightType;
import com.selradex.psi.impl.GoPsiImplUtil;
import com.selradex.psi.impl.GoPsiUtil;
import com.selradex.psi.impl.GoReferenceBase;
import com.selradex.psi.impl.GoTypeUtil;
import com.selradex.util.Value;
import com.intellij.psi.PsiElement;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Checks index and slice expressions: only arrays, pointers to arrays, slices, strings and maps can be indexed (maps not
 * sliced); indices are integers, constant ones not negative and, for arrays and constant strings, below the length;
 * constant slice indices are in order. Type instantiations f[int] are not indexing.
 */
public final class GoInvalidIndexOrSliceExpressionInspection extends GoVisitor {
  @NotNull private final GoProblemsHolder myHolder;

  public GoInvalidIndexOrSliceExpressionInspection(@NotNull GoProblemsHolder holder) {
    myHolder = holder;
  }

  @Override
  public void visitIndexOrSliceExpr(@NotNull GoIndexOrSliceExpr o) {
    GoExpression operand = o.getExpression();
    if (operand == null || o.getType() != null || GoPsiUtil.isCallOrConversionWithTypeInstantiation(o)) return;
    PsiElement context = GoReferenceBase.getSubstitutionContextOrSelf(o);
    GoType type = operand.getGoType(GoPsiImplUtil.createContextOnElement(context));
    if (type == null || GoTypeUtil.isCType(type, context) || GoTypeUtil.isNamedUnresolved(type, context)) return;
    GoType underlying = GoPsiImplUtil.unwrapGoParType(type.getUnderlyingType(context));
    // A pointer to an array is indexed like the array; other pointers are left to the dereference check.
    if (underlying instanceof GoPointerType pointer) {
      if (pointer.getType() == null || !GoTypeUtil.isArray(pointer.getType().getUnderlyingType(context), context)) return;
      underlying = GoPsiImplUtil.unwrapGoParType(pointer.getType().getUnderlyingType(context));
    }
    boolean isString = GoTypeUtil.isString(underlying, context) || GoPsiImplUtil.unwrapParentheses(operand) instanceof GoStringLiteral;
    if (underlying == null || underlying instanceof GoTypeParameter || underlying instanceof GoLightType.LightUntypedType && !isString) return;
    if (underlying instanceof GoMapType) {
      if (!o.isIndexExpression()) report(o, "go.inspection.problem.cannot.slice", operand.getText(), text(type));
      return;
    }
    if (!(underlying instanceof GoArrayOrSliceType) && !isString) {
      if (!(underlying instanceof GoInterfaceType)) report(o, "go.inspection.problem.does.not.support.indexing", operand.getText(), text(type));
      return;
    }
    long length = underlying instanceof GoArrayOrSliceType array && array.isArray() ? array.getLength()
                  : isString && GoPsiImplUtil.unwrapParentheses(operand) instanceof GoStringLiteral && operand.getValue() != null &&
                    operand.getValue().getValue() instanceof String s ? s.getBytes(StandardCharsets.UTF_8).length : -1;
    Long previous = null;
    for (GoExpression index : Arrays.asList(o.getIndices().first, o.getIndices().second, o.getIndices().third)) {
      if (index == null) continue;
      GoType indexType = index.getGoType(GoPsiImplUtil.createContextOnElement(context));
      if (indexType != null && !(indexType instanceof GoLightType.LightUntypedType) && !GoTypeUtil.isNamedUnresolved(indexType, context) &&
          !GoTypeUtil.isIntegerType(indexType.getUnderlyingType(context), context)) {
        report(index, "go.inspection.problem.non.integer.index", index.getText());
        continue;
      }
      Long value = constantInteger(index);
      if (value == null) continue;
      if (value < 0) report(index, "go.inspection.problem.negative.index", index.getText());
      // An index must be below the length; a slice bound may equal it.
      else if (length >= 0 && (o.isIndexExpression() ? value >= length : value > length)) {
        report(index, "go.inspection.problem.index.out.of.range", index.getText(), length);
      }
      else if (previous != null && previous > value) report(o, "go.inspection.problem.invalid.slice.indices", previous, value);
      previous = value;
    }
  }

  private static @Nullable Long constantInteger(@NotNull GoExpression expression) {
    Value<?> value = expression.getValue();
    return value != null && value.getValue() instanceof Number number && !(number instanceof Double || number instanceof Float)
           ? number.longValue() : null;
  }

  private static @NotNull String text(@NotNull GoType type) {
    String text = type.getPresentationText();
    return text != null ? text : type.getText();
  }

  private void report(@NotNull PsiElement element, @NotNull String key, Object @NotNull ... params) {
    myHolder.registerProblem(element, GoInspectionMessageWithI18n.message(key, params));
  }
}
