package com.selradex.highlighting.legacyErrorInspections;

import com.selradex.inspections.core.GoInspectionMessageWithI18n;
import com.selradex.inspections.core.GoProblemsHolder;
import com.selradex.psi.GoAssignmentStatement;
import com.selradex.psi.GoExpression;
import com.selradex.psi.GoLeftHandExprList;
import com.selradex.psi.GoShortVarDeclaration;
import com.selradex.psi.GoVarSpec;
import com.selradex.psi.GoVisitor;
import com.selradex.psi.impl.GoExpressionUtil;
import com.selradex.psi.impl.GoPsiImplUtil;
import com.intellij.psi.util.PsiTreeUtil;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Untyped nil gives a new variable no type: "var x = nil" and "x := nil" are errors, and so is "_ = nil", where the
 * blank identifier has no type either. With a type written ("var x *T = nil") nil takes that type.
 */
public final class GoAssignmentNilWithoutExplicitTypeInspection extends GoVisitor {
  @NotNull private final GoProblemsHolder myHolder;

  public GoAssignmentNilWithoutExplicitTypeInspection(@NotNull GoProblemsHolder holder) {
    myHolder = holder;
  }

  @Override
  public void visitVarSpec(@NotNull GoVarSpec o) {
    if (o.getType() != null) return;
    String key = o instanceof GoShortVarDeclaration ? "go.inspection.use.of.untyped.nil.in.assignment"
                                                    : "go.inspection.use.of.untyped.nil.in.variable.declaration";
    for (GoExpression value : o.getExpressionList()) {
      checkValue(value, key);
    }
  }

  @Override
  public void visitAssignmentStatement(@NotNull GoAssignmentStatement o) {
    GoLeftHandExprList left = PsiTreeUtil.getChildOfType(o, GoLeftHandExprList.class);
    if (left == null) return;
    List<GoExpression> targets = left.getExpressionList();
    // The right side holds the expressions after the left-hand list.
    List<GoExpression> values = o.getExpressionList();
    for (int i = 0; i < targets.size() && i < values.size(); i++) {
      if (GoExpressionUtil.isBlankGoReferenceExpression(targets.get(i))) {
        checkValue(values.get(i), "go.inspection.use.of.untyped.nil.in.assignment");
      }
    }
  }

  private void checkValue(@NotNull GoExpression value, @NotNull String key) {
    GoExpression unwrapped = GoPsiImplUtil.unwrapParentheses(value);
    if (GoExpressionUtil.isNil(unwrapped)) {
      myHolder.registerProblem(value, GoInspectionMessageWithI18n.message(key));
    }
  }
}
