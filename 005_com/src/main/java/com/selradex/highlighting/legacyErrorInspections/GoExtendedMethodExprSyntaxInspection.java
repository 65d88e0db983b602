package com.selradex.highlighting.legacyErrorInspections;

import com.selradex.inspections.core.GoInspectionMessageWithI18n;
import com.selradex.inspections.core.GoProblemsHolder;
import com.selradex.psi.GoCallExpr;
import com.selradex.psi.GoExpression;
import com.selradex.psi.GoMethodDeclaration;
import com.selradex.psi.GoReferenceExpression;
import com.selradex.psi.GoTypeSpec;
import com.selradex.psi.GoUnaryExpr;
import com.selradex.psi.GoVisitor;
import com.selradex.psi.impl.GoPsiImplUtil;
import com.intellij.psi.PsiElement;

import org.jetbrains.annotations.NotNull;

/**
 * Checks the syntax of method expressions on pointer types: the pointer type must be parenthesized, (*T).M, since *T.M
 * reads as *(T.M), an indirection of the method value. Which methods T.M and (*T).M may name is the method expression
 * spec checker's rule.
 */
public final class GoExtendedMethodExprSyntaxInspection extends GoVisitor {
  @NotNull private final GoProblemsHolder myHolder;

  public GoExtendedMethodExprSyntaxInspection(@NotNull GoProblemsHolder holder) {
    myHolder = holder;
  }

  @Override
  public void visitUnaryExpr(@NotNull GoUnaryExpr o) {
    // *T.M applies * to the method expression T.M (or, in *T.M(x), to its call), though (*T).M was meant.
    if (o.getMul() == null) return;
    GoExpression operand = GoPsiImplUtil.unwrapParentheses(o.getExpression());
    if (operand instanceof GoCallExpr call) operand = GoPsiImplUtil.unwrapParentheses(call.getExpression());
    if (!(operand instanceof GoReferenceExpression reference) || reference.getExpressionQualifier() == null) return;
    GoExpression qualifier = reference.getExpressionQualifier();
    if (!(reference.resolve() instanceof GoMethodDeclaration) || typeSpecOf(qualifier) == null) return;
    myHolder.registerProblem(o, GoInspectionMessageWithI18n.message("go.inspection.problem.method.expression.pointer.without.parentheses",
                                                                    o.getText(), "(*" + qualifier.getText() + ")." +
                                                                                 reference.getIdentifier().getText()));
  }

  private static GoTypeSpec typeSpecOf(@NotNull GoExpression qualifier) {
    PsiElement reference = GoPsiImplUtil.unwrapMulOrParOfReference(qualifier);
    return reference instanceof GoReferenceExpression ref && ref.resolve() instanceof GoTypeSpec spec ? spec : null;
  }
}
