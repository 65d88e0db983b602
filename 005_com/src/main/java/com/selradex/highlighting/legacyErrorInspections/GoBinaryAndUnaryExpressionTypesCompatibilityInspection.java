package com.selradex.highlighting.legacyErrorInspections;

import com.selradex.inspections.core.GoInspectionMessageWithI18n;
import com.selradex.inspections.core.GoProblemsHolder;
import com.selradex.psi.GoBinaryExpr;
import com.selradex.psi.GoChannelType;
import com.selradex.psi.GoConversionExpr;
import com.selradex.psi.GoExpression;
import com.selradex.psi.GoInterfaceType;
import com.selradex.psi.GoType;
import com.selradex.psi.GoUnaryExpr;
import com.selradex.psi.GoVisitor;
import com.selradex.psi.impl.GoExpressionUtil;
import com.selradex.psi.impl.GoLightType;
import com.selradex.psi.impl.GoPsiImplUtil;
import com.selradex.psi.impl.GoReferenceBase;
import com.selradex.psi.impl.GoTypeUtil;
import com.intellij.psi.PsiElement;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Checks the operand types of binary and unary operators: both operands of a binary operator (shifts aside) must have
 * identical types, and each operator takes only some kinds of type (+ numbers and strings, - * / numbers, % and the
 * bit operators integers, && || ! booleans, &lt;- channels; * is the address operators' rule). Untyped constants and unknown types pass.
 */
public final class GoBinaryAndUnaryExpressionTypesCompatibilityInspection extends GoVisitor {
  @NotNull private final GoProblemsHolder myHolder;

  public GoBinaryAndUnaryExpressionTypesCompatibilityInspection(@NotNull GoProblemsHolder holder) {
    myHolder = holder;
  }

  @Override
  public void visitBinaryExpr(@NotNull GoBinaryExpr o) {
    PsiElement operator = o.getOperator();
    GoExpression right = o.getRight();
    if (o instanceof GoConversionExpr || operator == null || right == null) return;
    String op = operator.getText();
    PsiElement context = GoReferenceBase.getSubstitutionContextOrSelf(o);
    GoType leftType = typeOf(o.getLeft(), context);
    GoType rightType = typeOf(right, context);
    if (op.equals("<<") || op.equals(">>")) {
      if (rightType != null && !GoTypeUtil.isIntegerType(rightType.getUnderlyingType(context), context)) {
        report(right, "go.inspection.problem.invalid.shift.count", right.getText(), op);
      }
      else if (leftType != null && !GoTypeUtil.isIntegerType(leftType.getUnderlyingType(context), context)) {
        report(o, "go.inspection.problem.operator.not.defined", op, o.getLeft().getText(), text(leftType));
      }
      return;
    }
    if (leftType == null || rightType == null) return;
    // Comparisons of a value with an interface it implements are allowed, so interfaces are not matched.
    boolean interfaces = isInterface(leftType, context) || isInterface(rightType, context);
    if (!interfaces && !GoTypeUtil.identical(leftType, rightType, true, context)) {
      report(o, "go.inspection.problem.mismatched.types", o.getText(), text(leftType), text(rightType));
    }
    else if (!interfaces && !accepts(op, leftType.getUnderlyingType(context), context)) {
      report(o, "go.inspection.problem.operator.not.defined", op, o.getLeft().getText(), text(leftType));
    }
  }

  @Override
  public void visitUnaryExpr(@NotNull GoUnaryExpr o) {
    GoExpression operand = o.getExpression();
    PsiElement operator = o.getOperator();
    if (operand == null || operator == null) return;
    PsiElement context = GoReferenceBase.getSubstitutionContextOrSelf(o);
    GoType type = typeOf(operand, context);
    if (type == null || isInterface(type, context) && !operator.getText().equals("<-")) return;
    GoType underlying = GoPsiImplUtil.unwrapGoParType(type.getUnderlyingType(context));
    boolean valid = switch (operator.getText()) {
      case "!" -> GoTypeUtil.isBoolean(underlying, context);
      case "+", "-" -> GoTypeUtil.isNumericType(underlying, context);
      case "^" -> GoTypeUtil.isIntegerType(underlying, context);
      case "<-" -> underlying instanceof GoChannelType;
      default -> true;
    };
    if (!valid) report(o, "go.inspection.problem.operator.not.defined", operator.getText(), operand.getText(), text(type));
  }

  /** Whether the binary operator is defined on operands of the type. */
  private static boolean accepts(@NotNull String op, @NotNull GoType type, @NotNull PsiElement context) {
    return switch (op) {
      case "+" -> GoTypeUtil.isNumericType(type, context) || GoTypeUtil.isString(type, context);
      case "-", "*", "/" -> GoTypeUtil.isNumericType(type, context);
      case "%", "&", "|", "^", "&^" -> GoTypeUtil.isIntegerType(type, context);
      case "&&", "||" -> GoTypeUtil.isBoolean(type, context);
      case "<", "<=", ">", ">=" -> GoTypeUtil.isIntegerType(type, context) || GoTypeUtil.isFloatType(type, context) ||
                                   GoTypeUtil.isString(type, context);
      default -> true;
    };
  }

  /** The typed, known type of the operand; null for nil, untyped constants, C types and unknown types. */
  private static @Nullable GoType typeOf(@NotNull GoExpression expression, @NotNull PsiElement context) {
    if (GoExpressionUtil.isNil(expression)) return null;
    GoType type = expression.getGoType(GoPsiImplUtil.createContextOnElement(context));
    if (type == null || type instanceof GoLightType.LightUntypedType || GoTypeUtil.isCType(type, context) ||
        GoTypeUtil.isNamedUnresolved(type, context)) {
      return null;
    }
    return type;
  }

  private static boolean isInterface(@NotNull GoType type, @NotNull PsiElement context) {
    return GoPsiImplUtil.unwrapGoParType(type.getUnderlyingType(context)) instanceof GoInterfaceType;
  }

  private static @NotNull String text(@NotNull GoType type) {
    String text = type.getPresentationText();
    return text != null ? text : type.getText();
  }

  private void report(@NotNull PsiElement element, @NotNull String key, Object @NotNull ... params) {
    myHolder.registerProblem(element, GoInspectionMessageWithI18n.message(key, params));
  }
}
