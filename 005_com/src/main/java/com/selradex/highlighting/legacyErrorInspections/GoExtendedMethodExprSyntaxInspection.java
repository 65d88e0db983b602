package com.selradex.highlighting.legacyErrorInspections;

import com.selradex.inspections.core.GoInspectionMessageWithI18n;
import com.selradex.inspections.core.GoProblemsHolder;
import com.selradex.psi.GoExpression;
import com.selradex.psi.GoMethodDeclaration;
import com.selradex.psi.GoReferenceExpression;
import com.selradex.psi.GoTypeSpec;
import com.selradex.psi.GoUnaryExpr;
import com.selradex.psi.GoVisitor;
import com.selradex.psi.impl.GoPsiImplUtil;
import com.selradex.psi.impl.GoPsiUtil;
import com.selradex.psi.impl.GoTypeUtil;
import com.intellij.psi.PsiElement;

import org.jetbrains.annotations.NotNull;

/**
 * Checks the method expression syntax, T.M and (*T).M. A method with a pointer receiver is in the method set of *T
 * only, so T.M must be written (*T).M; and the pointer must be parenthesized, since *T.M reads as *(T.M).
 */
public final class GoExtendedMethodExprSyntaxInspection extends GoVisitor {
  @NotNull private final GoProblemsHolder myHolder;

  public GoExtendedMethodExprSyntaxInspection(@NotNull GoProblemsHolder holder) {
    myHolder = holder;
  }

  @Override
  public void visitReferenceExpression(@NotNull GoReferenceExpression o) {
    GoExpression qualifier = o.getExpressionQualifier();
    if (qualifier == null || !GoPsiUtil.isMethodExpressionQualifier(qualifier)) return;
    if (!(o.resolve() instanceof GoMethodDeclaration method) || method.getReceiverType() == null) return;
    GoTypeSpec typeSpec = typeSpecOf(qualifier);
    String typeName = typeSpec != null ? typeSpec.getName() : qualifier.getText();
    String methodName = o.getIdentifier().getText();
    // (*T).M covers methods of both receivers; T.M only methods with a value receiver.
    boolean pointerQualifier = GoPsiImplUtil.unwrapParentheses(qualifier) instanceof GoUnaryExpr unary && unary.getMul() != null;
    if (!pointerQualifier && GoTypeUtil.isPointer(method.getReceiverType(), o)) {
      myHolder.registerProblem(o, GoInspectionMessageWithI18n.message("go.inspection.problem.method.expression.needs.pointer.receiver",
                                                                      o.getText(), "(*" + typeName + ")." + methodName));
    }
  }

  @Override
  public void visitUnaryExpr(@NotNull GoUnaryExpr o) {
    // *T.M applies * to the method expression T.M, a function, which was meant as (*T).M.
    if (o.getMul() == null) return;
    if (!(o.getExpression() instanceof GoReferenceExpression reference) || reference.getExpressionQualifier() == null) return;
    if (!(reference.resolve() instanceof GoMethodDeclaration) || typeSpecOf(reference.getExpressionQualifier()) == null) return;
    myHolder.registerProblem(o, GoInspectionMessageWithI18n.message("go.inspection.problem.method.expression.pointer.without.parentheses",
                                                                    o.getText(), "(*" + reference.getExpressionQualifier().getText() + ")." +
                                                                                 reference.getIdentifier().getText()));
  }

  private static GoTypeSpec typeSpecOf(@NotNull GoExpression qualifier) {
    PsiElement reference = GoPsiImplUtil.unwrapMulOrParOfReference(qualifier);
    return reference instanceof GoReferenceExpression ref && ref.resolve() instanceof GoTypeSpec spec ? spec : null;
  }
}
