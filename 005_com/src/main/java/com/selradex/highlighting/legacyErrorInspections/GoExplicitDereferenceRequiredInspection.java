package com.selradex.highlighting.legacyErrorInspections;

import com.selradex.inspections.core.GoInspectionMessageWithI18n;
import com.selradex.inspections.core.GoProblemsHolder;
import com.selradex.psi.GoArrayOrSliceType;
import com.selradex.psi.GoExpression;
import com.selradex.psi.GoIndexOrSliceExpr;
import com.selradex.psi.GoMapType;
import com.selradex.psi.GoPointerType;
import com.selradex.psi.GoReferenceExpression;
import com.selradex.psi.GoType;
import com.selradex.psi.GoVisitor;
import com.selradex.psi.impl.GoPsiImplUtil;
import com.selradex.psi.impl.GoReferenceBase;
import com.selradex.psi.impl.GoTypeUtil;
import com.intellij.psi.PsiElement;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Reports operands that Go dereferences only for pointers to arrays (and, in selectors, for one pointer level): indexing
 * or slicing a pointer to a slice, map or string, and selecting through a pointer to a pointer. Each needs an explicit
 * (*p).
 */
public final class GoExplicitDereferenceRequiredInspection extends GoVisitor {
  @NotNull private final GoProblemsHolder myHolder;

  public GoExplicitDereferenceRequiredInspection(@NotNull GoProblemsHolder holder) {
    myHolder = holder;
  }

  @Override
  public void visitIndexOrSliceExpr(@NotNull GoIndexOrSliceExpr o) {
    GoExpression operand = o.getExpression();
    if (operand != null && pointedCollection(operand) != null) report(operand);
  }

  @Override
  public void visitReferenceExpression(@NotNull GoReferenceExpression o) {
    GoExpression qualifier = o.getExpressionQualifier();
    if (qualifier == null || o.resolve() != null) return;
    PsiElement context = GoReferenceBase.getSubstitutionContextOrSelf(qualifier);
    GoType type = qualifier.getGoType(GoPsiImplUtil.createContextOnElement(context));
    // Selectors dereference one pointer level only: pp.f with pp of type **S needs (*pp).f.
    if (type != null && GoPsiImplUtil.unwrapGoParType(type.getUnderlyingType(context)) instanceof GoPointerType pointer &&
        pointer.getType() != null && GoTypeUtil.isPointer(pointer.getType().getUnderlyingType(context), context)) {
      report(qualifier);
    }
  }

  /** The slice, map or string type the operand points to, or null when it is no pointer to one of those. */
  private static @Nullable GoType pointedCollection(@NotNull GoExpression operand) {
    PsiElement context = GoReferenceBase.getSubstitutionContextOrSelf(operand);
    GoType type = operand.getGoType(GoPsiImplUtil.createContextOnElement(context));
    if (type == null || !(GoPsiImplUtil.unwrapGoParType(type.getUnderlyingType(context)) instanceof GoPointerType pointer)) return null;
    GoType base = pointer.getType();
    GoType underlying = base != null ? GoPsiImplUtil.unwrapGoParType(base.getUnderlyingType(context)) : null;
    if (underlying instanceof GoArrayOrSliceType array && !array.isArray() || underlying instanceof GoMapType ||
        underlying != null && GoTypeUtil.isString(underlying, context)) {
      return underlying;
    }
    return null;
  }

  private void report(@NotNull GoExpression operand) {
    myHolder.registerProblem(operand, GoInspectionMessageWithI18n.message("go.inspection.problem.explicit.dereference.required",
                                                                          operand.getText(), "(*" + operand.getText() + ")"));
  }
}
