package com.selradex.highlighting.legacyErrorInspections;

import com.selradex.inspections.core.GoInspectionMessageWithI18n;
import com.selradex.inspections.core.GoProblemsHolder;
import com.selradex.psi.GoArrayOrSliceType;
import com.selradex.psi.GoCallExpr;
import com.selradex.psi.GoConversionExpr;
import com.selradex.psi.GoExpression;
import com.selradex.psi.GoType;
import com.selradex.psi.GoVisitor;
import com.selradex.psi.impl.GoExpressionUtil;
import com.selradex.psi.impl.GoPsiImplUtil;
import com.selradex.psi.impl.GoPsiUtil;
import com.selradex.psi.impl.GoReferenceBase;
import com.selradex.psi.impl.GoSizes;
import com.selradex.psi.impl.GoTypeUtil;
import com.selradex.util.GoTargetSystem;
import com.selradex.util.GoUtil;
import com.selradex.util.Value;
import com.intellij.psi.PsiElement;
import com.intellij.util.ThreeState;
import com.intellij.util.containers.ContainerUtil;

import java.math.BigDecimal;
import java.math.BigInteger;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Checks conversions T(x) between basic types: a constant must be representable by T (int8(300) is not), booleans
 * convert only to booleans, strings only to strings and byte or rune slices, numbers to numbers and, integers, to
 * strings. Conversions involving other types (named structs, pointers, interfaces, type parameters) are not judged.
 */
public final class GoInvalidExpressionConversionInspection extends GoVisitor {
  @NotNull private final GoProblemsHolder myHolder;

  public GoInvalidExpressionConversionInspection(@NotNull GoProblemsHolder holder) {
    myHolder = holder;
  }

  @Override
  public void visitConversionExpr(@NotNull GoConversionExpr o) {
    check(o, GoPsiUtil.getTypeIfConversion(o), o.getExpression());
  }

  @Override
  public void visitCallExpr(@NotNull GoCallExpr o) {
    GoType type = GoPsiUtil.getTypeIfConversion(o);
    if (type != null && o.getArgumentList().getExpressionList().size() == 1) {
      check(o, type, ContainerUtil.getFirstItem(o.getArgumentList().getExpressionList()));
    }
  }

  private void check(@NotNull GoExpression conversion, @Nullable GoType target, @Nullable GoExpression argument) {
    if (target == null || argument == null || GoExpressionUtil.isNil(argument)) return;
    PsiElement context = GoReferenceBase.getSubstitutionContextOrSelf(conversion);
    GoType type = argument.getGoType(GoPsiImplUtil.createContextOnElement(context));
    if (type == null || GoTypeUtil.isCType(type, context) || GoTypeUtil.isCType(target, context)) return;
    GoType from = type.getUnderlyingType(context);
    GoType to = target.getUnderlyingType(context);
    boolean fromBasic = GoTypeUtil.isConstantType(from, context);
    boolean toBasic = GoTypeUtil.isConstantType(to, context);
    boolean valid = true;
    // A constant, typed or untyped, converts when its value is representable by the target type.
    if (toBasic && GoExpressionUtil.isConstant(argument, context)) {
      valid = isRepresentable(argument, type, target, true, context) != ThreeState.NO;
    }
    else if (fromBasic && toBasic) {
      valid = convertible(from, to, context);
    }
    else if (fromBasic || toBasic) {
      // Of the slices, only byte and rune slices convert to and from strings.
      GoType other = fromBasic ? to : from;
      valid = !isSlice(other) || GoTypeUtil.isString(fromBasic ? from : to, context) && isByteOrRuneSlice(other, context);
    }
    if (!valid) {
      myHolder.registerProblem(conversion, GoInspectionMessageWithI18n.message("go.inspection.problem.cannot.convert",
                                                                               argument.getText(), text(type), text(target)));
    }
  }

  private static boolean convertible(@NotNull GoType from, @NotNull GoType to, @NotNull PsiElement context) {
    if (GoTypeUtil.isNumericType(from, context) && GoTypeUtil.isNumericType(to, context)) return true;
    if (GoTypeUtil.isBoolean(from, context) || GoTypeUtil.isBoolean(to, context)) {
      return GoTypeUtil.isBoolean(from, context) && GoTypeUtil.isBoolean(to, context);
    }
    // Integers convert to strings (as the UTF-8 of one code point); nothing else numeric meets strings.
    return GoTypeUtil.isString(to, context) ? GoTypeUtil.isString(from, context) || GoTypeUtil.isIntegerType(from, context)
                                            : !GoTypeUtil.isString(from, context);
  }

  private static boolean isSlice(@NotNull GoType type) {
    return GoPsiImplUtil.unwrapGoParType(type) instanceof GoArrayOrSliceType slice && !slice.isArray();
  }

  private static boolean isByteOrRuneSlice(@NotNull GoType type, @NotNull PsiElement context) {
    if (!(GoPsiImplUtil.unwrapGoParType(type) instanceof GoArrayOrSliceType slice) || slice.isArray() || slice.getType() == null) return false;
    String element = GoTypeUtil.getTypeName(slice.getType().getUnderlyingType(context));
    return "byte".equals(element) || "uint8".equals(element) || "rune".equals(element) || "int32".equals(element);
  }

  private static @NotNull String text(@NotNull GoType type) {
    String text = type.getPresentationText();
    return text != null ? text : type.getText();
  }

  /** Whether the constant value of the expression is representable by the target type; UNSURE when it has none. */
  public static @NotNull ThreeState isRepresentable(@NotNull GoExpression expression, @NotNull GoType type, @NotNull GoType targetType,
                                                    boolean conversion, @Nullable PsiElement context) {
    Value<?> value = expression.getValue();
    return value != null ? isRepresentable(value, type, targetType, conversion, context) : ThreeState.UNSURE;
  }

  /**
   * Whether a constant value of the given type is representable by the target type, by the Go rules: integer types
   * hold the integers of their size and sign, float32 and float64 finite values within their range, complex types any
   * number, strings string values and booleans boolean ones. With {@code conversion}, the value is converted
   * explicitly, so an integer constant also becomes a string. UNSURE when the kinds are not known.
   */
  public static @NotNull ThreeState isRepresentable(@NotNull Value<?> value, @NotNull GoType type, @NotNull GoType targetType,
                                                    boolean conversion, @Nullable PsiElement context) {
    GoType target = targetType.getUnderlyingType(context);
    if (GoTypeUtil.isCType(type, context) || GoTypeUtil.isCType(target, context)) return ThreeState.UNSURE;
    Object raw = value.getValue();
    BigDecimal number = toDecimal(raw);
    if (GoTypeUtil.isString(target, context)) {
      return ThreeState.fromBoolean(raw instanceof String || conversion && number != null && number.stripTrailingZeros().scale() <= 0);
    }
    if (GoTypeUtil.isBoolean(target, context)) return ThreeState.fromBoolean(raw instanceof Boolean);
    if (!GoTypeUtil.isNumericType(target, context)) return ThreeState.UNSURE;
    if (number == null) return raw instanceof String || raw instanceof Boolean ? ThreeState.NO : ThreeState.UNSURE;
    if (GoTypeUtil.isComplexType(target, context)) return ThreeState.YES;
    if (GoTypeUtil.isFloatType(target, context)) {
      double max = "float32".equals(GoTypeUtil.getTypeName(target)) ? Float.MAX_VALUE : Double.MAX_VALUE;
      return ThreeState.fromBoolean(number.abs().compareTo(BigDecimal.valueOf(max)) <= 0);
    }
    if (number.stripTrailingZeros().scale() > 0) return ThreeState.NO;
    BigInteger integer = number.toBigInteger();
    long bits = GoSizes.forTarget(GoTargetSystem.forModule(GoUtil.module(context))).sizeOf(target, context) * 8;
    boolean unsigned = GoTypeUtil.isUintType(target, context);
    BigInteger min = unsigned ? BigInteger.ZERO : BigInteger.ONE.shiftLeft((int)bits - 1).negate();
    BigInteger max = unsigned ? BigInteger.ONE.shiftLeft((int)bits).subtract(BigInteger.ONE)
                              : BigInteger.ONE.shiftLeft((int)bits - 1).subtract(BigInteger.ONE);
    return ThreeState.fromBoolean(integer.compareTo(min) >= 0 && integer.compareTo(max) <= 0);
  }

  private static @Nullable BigDecimal toDecimal(@Nullable Object raw) {
    if (raw instanceof BigDecimal decimal) return decimal;
    if (raw instanceof BigInteger integer) return new BigDecimal(integer);
    if (raw instanceof Double || raw instanceof Float) {
      double d = ((Number)raw).doubleValue();
      return Double.isFinite(d) ? BigDecimal.valueOf(d) : null;
    }
    if (raw instanceof Number n) return BigDecimal.valueOf(n.longValue());
    return null;
  }
}
