package com.selradex.highlighting.errors;

import com.selradex.highlighting.GoAnnotationHolder;
import com.selradex.inspections.core.GoInspectionMessageWithI18n;
import com.selradex.psi.GoExpression;
import com.selradex.psi.GoShortVarDeclaration;
import com.selradex.psi.GoVarSpec;
import com.intellij.psi.PsiElement;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Go's rules for variable declarations: a spec gives a type, initial values or both, and its values match its names one
 * to one, unless a single value gives several (a call with as many results, or the comma-ok forms of a map index, a type
 * assertion and a receive, which give two).
 */
public final class GoVariableDeclarationSpecChecker extends GoErrorsChecker {
  public GoVariableDeclarationSpecChecker(@NotNull GoAnnotationHolder holder) {
    super(holder);
  }

  @Override
  public void visitVarSpec(@NotNull GoVarSpec o) {
    // Short variable declarations have their own checker.
    if (o instanceof GoShortVarDeclaration) return;
    List<GoExpression> values = o.getExpressionList();
    if (o.getType() == null && values.isEmpty()) {
      myHolder.newErrorAnnotation(o, GoInspectionMessageWithI18n.message("go.error.annotator.missing.variable.type.or.initializer"))
        .create();
      return;
    }
    checkValueCount(myHolder, o, o.getVarDefinitionList().size(), values);
  }

  /** Reports on the anchor when the values can't be assigned one to one to the given number of variables. */
  static void checkValueCount(@NotNull GoAnnotationHolder holder, @NotNull PsiElement anchor, int variables,
                              @NotNull List<GoExpression> values) {
    if (values.isEmpty() || variables == 0) return;
    int count = values.size() == 1 ? GoAssignmentStatementSpecChecker.countValues(values.get(0), variables) : values.size();
    // a call that gives no value is reported as such by the annotator
    if (count > 0 && count != variables) {
      holder.newErrorAnnotation(anchor, GoInspectionMessageWithI18n.message("go.error.annotator.assignment.mismatch", variables, count))
        .create();
    }
  }
}
