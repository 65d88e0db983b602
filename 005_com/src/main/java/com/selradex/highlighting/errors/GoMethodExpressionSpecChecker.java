package com.selradex.highlighting.errors;

import com.selradex.highlighting.GoAnnotationHolder;
import com.selradex.inspections.core.GoInspectionMessageWithI18n;
import com.selradex.psi.GoExpression;
import com.selradex.psi.GoMethodDeclaration;
import com.selradex.psi.GoPointerType;
import com.selradex.psi.GoReferenceExpression;
import com.selradex.psi.GoType;
import com.selradex.psi.GoTypeSpec;
import com.selradex.psi.GoUnaryExpr;
import com.selradex.psi.impl.GoPsiImplUtil;
import com.selradex.psi.impl.GoTypeUtil;
import com.intellij.psi.PsiElement;

import org.jetbrains.annotations.NotNull;

/**
 * Go's rule for method expressions T.M and (*T).M: M is a method in the method set of the type, so a method with a
 * pointer receiver needs (*T), a field is no method, and a pointer to an interface has no methods.
 */
public final class GoMethodExpressionSpecChecker extends GoErrorsChecker {
  public GoMethodExpressionSpecChecker(@NotNull GoAnnotationHolder holder) {
    super(holder);
  }

  @Override
  public void visitReferenceExpression(@NotNull GoReferenceExpression o) {
    if (!(o.getQualifier() instanceof GoExpression qualifier)) return;
    GoReferenceExpression typeReference = GoPsiImplUtil.unwrapMulOrParOfReference(qualifier);
    if (typeReference == null || !(typeReference.resolve() instanceof GoTypeSpec spec)) return;
    boolean pointer = isPointer(qualifier);
    String name = o.getIdentifier().getText();
    PsiElement member = o.resolve();

    if (pointer && GoTypeUtil.isInterface(spec)) {
      report(o, "go.error.annotator.method.expression.pointer.to.interface", qualifier.getText(), name);
    }
    else if (GoPsiImplUtil.isFieldDefinition(member)) {
      report(o, "go.error.annotator.method.expression.of.field", o.getText(), qualifier.getText(), name);
    }
    else if (member instanceof GoMethodDeclaration method && !pointer && GoPsiImplUtil.unwrapGoParType(method.getReceiverType()) instanceof GoPointerType) {
      report(o, "go.error.annotator.method.expression.needs.pointer.receiver", o.getText(), spec.getName(), name);
    }
  }

  private void report(@NotNull GoReferenceExpression o, @NotNull String key, Object @NotNull ... params) {
    myHolder.newErrorAnnotation(o, GoInspectionMessageWithI18n.message(key, params)).create();
  }

  /** Whether the qualifier is (*T) or *T. */
  private static boolean isPointer(@NotNull GoExpression qualifier) {
    GoExpression unwrapped = qualifier.unwrapParentheses();
    return unwrapped instanceof GoUnaryExpr unary && unary.getMul() != null;
  }
}
