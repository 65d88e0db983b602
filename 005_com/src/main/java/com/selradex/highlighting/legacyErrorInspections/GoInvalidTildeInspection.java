package com.selradex.highlighting.legacyErrorInspections;

import com.selradex.GoTypes;
import com.selradex.inspections.core.GoInspectionMessageWithI18n;
import com.selradex.inspections.core.GoProblemsHolder;
import com.selradex.psi.GoConstraintTerm;
import com.selradex.psi.GoInterfaceType;
import com.selradex.psi.GoType;
import com.selradex.psi.GoTypeReferenceExpression;
import com.selradex.psi.GoTypeSpec;
import com.selradex.psi.GoUnaryExpr;
import com.selradex.psi.GoVisitor;
import com.selradex.psi.impl.GoPsiImplUtil;
import com.selradex.psi.impl.GoTypeUtil;
import com.intellij.psi.PsiElement;
import com.intellij.psi.util.PsiUtilCore;

import java.util.Set;

import org.jetbrains.annotations.NotNull;

/**
 * "~T" in a constraint means every type whose underlying type is T, so T must be its own underlying type and no
 * interface: ~int and ~[]byte are fine, ~MyInt (a defined type) and ~error are not. Outside a constraint, ~ is no
 * operator at all.
 */
public final class GoInvalidTildeInspection extends GoVisitor {
  private static final Set<String> BUILTIN_INTERFACES = Set.of("any", "comparable", "error");
  @NotNull private final GoProblemsHolder myHolder;

  public GoInvalidTildeInspection(@NotNull GoProblemsHolder holder) {
    myHolder = holder;
  }

  @Override
  public void visitConstraintTerm(@NotNull GoConstraintTerm o) {
    PsiElement tilde = o.getTilde();
    GoType type = GoPsiImplUtil.unwrapGoParType(o.getType());
    if (tilde == null || type == null) return;
    if (type instanceof GoInterfaceType) {
      reportInterface(o, type);
      return;
    }
    GoTypeReferenceExpression reference = type.getTypeReferenceExpression();
    if (reference == null) return;
    PsiElement resolve = reference.resolve();
    if (resolve == null && GoTypeUtil.isBuiltinType(type, o) && BUILTIN_INTERFACES.contains(reference.getText())) {
      reportInterface(o, type);
    }
    else if (resolve instanceof GoTypeSpec spec && !spec.isTypeAlias()) {
      GoType underlying = spec.getSpecType().getType();
      if (underlying instanceof GoInterfaceType) {
        reportInterface(o, type);
      }
      else {
        myHolder.registerProblem(o, GoInspectionMessageWithI18n.message("go.inspection.invalid.tilde.underlying", type.getText(),
                                                                         underlying.getText()));
      }
    }
  }

  @Override
  public void visitUnaryExpr(@NotNull GoUnaryExpr o) {
    PsiElement operator = o.getOperator();
    if (operator != null && PsiUtilCore.getElementType(operator) == GoTypes.TILDE) {
      myHolder.registerProblem(operator, GoInspectionMessageWithI18n.message("go.inspection.tilde.outside.constraint"));
    }
  }

  private void reportInterface(@NotNull GoConstraintTerm term, @NotNull GoType type) {
    myHolder.registerProblem(term, GoInspectionMessageWithI18n.message("go.inspection.invalid.tilde.interface", type.getText()));
  }
}
