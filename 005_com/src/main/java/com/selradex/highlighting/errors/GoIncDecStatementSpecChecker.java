package com.selradex.highlighting.errors;

import com.selradex.highlighting.GoAnnotationHolder;
import com.selradex.inspections.core.GoInspectionMessageWithI18n;
import com.selradex.psi.GoExpression;
import com.selradex.psi.GoIncDecStatement;
import com.selradex.psi.GoType;
import com.selradex.psi.impl.GoCType;
import com.selradex.psi.impl.GoReferenceBase;
import com.selradex.psi.impl.GoTypeUtil;
import com.intellij.psi.PsiElement;
import com.intellij.util.ThreeState;

import org.jetbrains.annotations.NotNull;

/**
 * Go's increment and decrement statements: the operand is assigned to, so it must be addressable or a map index
 * expression, and it must be of a numeric type. A blank operand, read here, is GoUnderscoreUsedAsValueInspection's.
 */
public final class GoIncDecStatementSpecChecker extends GoErrorsChecker {
  public GoIncDecStatementSpecChecker(@NotNull GoAnnotationHolder holder) {
    super(holder);
  }

  @Override
  public void visitIncDecStatement(@NotNull GoIncDecStatement o) {
    GoExpression operand = o.getExpression();
    if (operand == null) return;
    if (GoAssignmentStatementSpecChecker.isAssignable(operand) == ThreeState.NO) {
      myHolder.newErrorAnnotation(operand, GoInspectionMessageWithI18n.message("go.error.annotator.cannot.assign.to", operand.getText()))
        .create();
      return;
    }
    GoType type = operand.getGoType(null);
    PsiElement context = GoReferenceBase.getSubstitutionContextOrSelf(o);
    if (type == null || GoAddressOperatorsSpecChecker.isUnknown(type, context)) return;
    GoType underlying = type.getUnderlyingType(context);
    if (underlying instanceof GoCType || GoTypeUtil.isNumericType(underlying, context)) return;
    myHolder.newErrorAnnotation(o, GoInspectionMessageWithI18n.message("go.error.annotator.inc.dec.of.non.numeric", o.getText().trim(),
                                                                       type.getPresentationText()))
      .create();
  }
}
