package com.selradex.highlighting.errors;

import com.selradex.GoTypes;
import com.selradex.highlighting.GoAnnotationHolder;
import com.selradex.inspections.GoInspectionUtil;
import com.selradex.inspections.core.GoInspectionMessageWithI18n;
import com.selradex.psi.GoArgumentList;
import com.selradex.psi.GoBuiltinCallExpr;
import com.selradex.psi.GoCallExpr;
import com.selradex.psi.GoExpression;
import com.selradex.psi.GoReferenceExpression;
import com.selradex.psi.GoSignature;
import com.selradex.psi.GoType;
import com.selradex.psi.impl.GoPsiImplUtil;
import com.selradex.psi.impl.GoPsiUtil;
import com.intellij.psi.PsiElement;
import com.intellij.util.containers.ContainerUtil;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Go's rules for passing arguments with {@code ...}: the final argument may be spread only into the final variadic
 * parameter of a function, never in a conversion, never with a multi-valued call, and with no built-in but append.
 */
public final class GoCallExpressionSpecChecker extends GoErrorsChecker {
  public GoCallExpressionSpecChecker(@NotNull GoAnnotationHolder holder) {
    super(holder);
  }

  @Override
  public void visitCallExpr(@NotNull GoCallExpr o) {
    GoArgumentList arguments = o.getArgumentList();
    PsiElement dots = GoPsiImplUtil.findChildByType(arguments, GoTypes.TRIPLE_DOT);
    if (dots == null) return;
    String callee = o.getExpression().getText();
    GoType conversionType = GoPsiUtil.getTypeIfConversion(o);
    if (conversionType != null) {
      report(dots, "go.error.annotator.dots.in.conversion", conversionType.getText());
      return;
    }
    if (GoPsiUtil.isBuiltinFunctionCall(o, "append")) return;
    if (o.getExpression().unwrapParentheses() instanceof GoReferenceExpression ref && GoPsiImplUtil.builtin(ref.resolve())) {
      report(dots, "go.error.annotator.dots.with.builtin", callee);
      return;
    }
    List<GoExpression> list = arguments.getExpressionList();
    GoExpression last = ContainerUtil.getLastItem(list);
    if (last == null) return;
    // f(g()...) would spread a tuple, which Go does not allow
    if (list.size() == 1 && GoInspectionUtil.getExpressionResultCount(last) > 1) {
      report(dots, "go.error.annotator.dots.with.multi.valued.argument", last.getText());
      return;
    }
    GoSignature signature = GoPsiImplUtil.getSignature(o);
    if (signature != null && !signature.getParameters().isVariadic()) {
      report(dots, "go.error.annotator.dots.in.call.to.non.variadic", callee);
    }
  }

  @Override
  public void visitBuiltinCallExpr(@NotNull GoBuiltinCallExpr o) {
    // make and new take a type first; neither accepts a spread argument
    PsiElement dots = GoPsiImplUtil.findChildByType(o.getBuiltinArgumentList(), GoTypes.TRIPLE_DOT);
    if (dots != null && o.isTrulyBuiltin()) {
      report(dots, "go.error.annotator.dots.with.builtin", o.getExpression().getText());
    }
  }

  private void report(@NotNull PsiElement dots, @NotNull String key, @NotNull Object... params) {
    myHolder.newErrorAnnotation(dots, GoInspectionMessageWithI18n.message(key, params)).create();
  }
}
