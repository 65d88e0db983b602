package com.selradex.highlighting.legacyErrorInspections;

import com.selradex.inspections.GoInspectionUtil;
import com.selradex.inspections.core.GoInspectionMessageWithI18n;
import com.selradex.inspections.core.GoProblemsHolder;
import com.selradex.psi.GoArgumentList;
import com.selradex.psi.GoCallExpr;
import com.selradex.psi.GoExpression;
import com.selradex.psi.GoFunctionType;
import com.selradex.psi.GoNamedSignatureOwner;
import com.selradex.psi.GoParameterDeclaration;
import com.selradex.psi.GoParameters;
import com.selradex.psi.GoSignature;
import com.selradex.psi.GoType;
import com.selradex.psi.GoVisitor;
import com.selradex.psi.impl.GoPsiImplUtil;
import com.selradex.psi.impl.GoPsiUtil;
import com.selradex.psi.impl.GoReferenceBase;
import com.intellij.psi.PsiElement;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The arguments of a call must match the parameters of the function called: as many as it has, or, for a variadic
 * function, at least all but the last. "f(g())" passes each result of g as one argument, and "f(a, s...)" hands the
 * slice s to the variadic parameter itself, so then the counts must match exactly.
 */
public final class GoFunctionCallInspection extends GoVisitor {
  @NotNull private final GoProblemsHolder myHolder;

  public GoFunctionCallInspection(@NotNull GoProblemsHolder holder) {
    myHolder = holder;
  }

  @Override
  public void visitCallExpr(@NotNull GoCallExpr o) {
    if (GoPsiUtil.isConversionExpression(o)) return;
    GoSignature signature = findSignature(o);
    if (signature == null) return;
    GoArgumentList argumentList = o.getArgumentList();
    List<GoExpression> arguments = argumentList.getExpressionList();
    int argumentCount = arguments.size();
    if (argumentCount == 1 && GoPsiImplUtil.unwrapParentheses(arguments.get(0)) instanceof GoCallExpr) {
      // A call that gives no value or an unknown number of values is left to other checks.
      int results = GoInspectionUtil.getExpressionResultCount(arguments.get(0));
      if (results <= 0) return;
      argumentCount = results;
    }
    GoParameters parameters = signature.getParameters();
    // A method expression (T.M) takes the receiver as its first argument.
    int parameterCount = countParameters(parameters) + (GoPsiUtil.isMethodExpressionCall(o) ? 1 : 0);
    boolean variadic = parameters.isVariadic() && !argumentList.isVariadic();
    String name = o.getExpression().getText();
    if (argumentCount < (variadic ? parameterCount - 1 : parameterCount)) {
      PsiElement anchor = argumentList.getLastChild() != null ? argumentList.getLastChild() : argumentList;
      myHolder.registerProblem(anchor, GoInspectionMessageWithI18n.message("go.inspection.not.enough.arguments.in.call", name));
    }
    else if (!variadic && argumentCount > parameterCount) {
      PsiElement anchor = arguments.size() > parameterCount ? arguments.get(parameterCount) : argumentList;
      myHolder.registerProblem(anchor, GoInspectionMessageWithI18n.message("go.inspection.too.many.arguments.in.call", name));
    }
  }

  /** The signature of the function declared by the callee's target, else of the callee's function type. */
  private static @Nullable GoSignature findSignature(@NotNull GoCallExpr call) {
    GoNamedSignatureOwner declaration = GoInspectionUtil.resolveCall(call);
    if (declaration != null) return declaration.getSignature();
    GoType type = call.getExpression().getGoType(null);
    GoType underlying = type != null ? type.getUnderlyingType(GoReferenceBase.getSubstitutionContextOrSelf(call)) : null;
    return underlying instanceof GoFunctionType functionType ? functionType.getSignature() : null;
  }

  /** Each name of a declaration counts ("a, b int" is two); a declaration without names ("int") is one. */
  private static int countParameters(@NotNull GoParameters parameters) {
    int count = 0;
    for (GoParameterDeclaration declaration : parameters.getParameterDeclarationList()) {
      count += Math.max(1, declaration.getParamDefinitionList().size());
    }
    return count;
  }
}
