package com.selradex.highlighting.errors;

import com.selradex.highlighting.GoAnnotationHolder;
import com.selradex.inspections.core.GoInspectionMessageWithI18n;
import com.selradex.psi.GoArrayOrSliceType;
import com.selradex.psi.GoExprCaseClause;
import com.selradex.psi.GoExprSwitchStatement;
import com.selradex.psi.GoExpression;
import com.selradex.psi.GoFunctionType;
import com.selradex.psi.GoMapType;
import com.selradex.psi.GoType;
import com.selradex.psi.impl.GoReferenceBase;
import com.selradex.psi.impl.GoTypeUtil;
import com.intellij.psi.PsiElement;

import org.jetbrains.annotations.NotNull;

/**
 * Go's expression switches: at most one default clause; the tag must be comparable (a slice, map or function value
 * compares only to nil); without a tag the switch is on {@code true}, so every case value must be a boolean.
 */
public final class GoExpressionSwitchStatementSpecChecker extends GoErrorsChecker {
  public GoExpressionSwitchStatementSpecChecker(@NotNull GoAnnotationHolder holder) {
    super(holder);
  }

  @Override
  public void visitExprSwitchStatement(@NotNull GoExprSwitchStatement o) {
    PsiElement context = GoReferenceBase.getSubstitutionContextOrSelf(o);
    GoSelectStatementSpecChecker.reportExtraDefaults(myHolder, o.getExprCaseClauseList(), "go.error.annotator.multiple.defaults.in.switch");
    GoExpression tag = o.getExpression();
    if (tag != null) {
      checkTag(tag, context);
      return;
    }
    for (GoExprCaseClause clause : o.getExprCaseClauseList()) {
      for (GoExpression value : clause.getExpressionList()) {
        GoType type = value.getGoType(null);
        if (type == null || GoAddressOperatorsSpecChecker.isUnknown(type, context)) continue;
        if (GoTypeUtil.isBoolean(type.getUnderlyingType(context), context)) continue;
        myHolder.newErrorAnnotation(value, GoInspectionMessageWithI18n.message("go.error.annotator.invalid.case.in.switch.on.true",
                                                                               value.getText(), type.getPresentationText()))
          .create();
      }
    }
  }

  private void checkTag(@NotNull GoExpression tag, @NotNull PsiElement context) {
    GoType type = tag.getGoType(null);
    if (type == null) return;
    GoType underlying = type.getUnderlyingType(context);
    boolean nilOnly = underlying instanceof GoFunctionType || underlying instanceof GoMapType
                      || underlying instanceof GoArrayOrSliceType slice && !slice.isArray();
    if (nilOnly) {
      myHolder.newErrorAnnotation(tag, GoInspectionMessageWithI18n.message("go.error.annotator.cannot.switch.on", tag.getText(),
                                                                           type.getPresentationText()))
        .create();
    }
  }
}
