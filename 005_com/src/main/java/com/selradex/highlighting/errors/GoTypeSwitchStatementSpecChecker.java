package com.selradex.highlighting.errors;

import com.selradex.highlighting.GoAnnotationHolder;
import com.selradex.inspections.core.GoInspectionMessageWithI18n;
import com.selradex.psi.GoTypeSwitchGuard;
import com.selradex.psi.GoTypeSwitchStatement;
import com.selradex.psi.GoVarDefinition;

import org.jetbrains.annotations.NotNull;

/**
 * Go's rules for type switches that the other checks leave: at most one default case, and a guard that declares a
 * symbol ("v := x.(type)") declares a new, non-blank one.
 */
public final class GoTypeSwitchStatementSpecChecker extends GoErrorsChecker {
  public GoTypeSwitchStatementSpecChecker(@NotNull GoAnnotationHolder holder) {
    super(holder);
  }

  @Override
  public void visitTypeSwitchStatement(@NotNull GoTypeSwitchStatement o) {
    GoSelectStatementSpecChecker.reportExtraDefaults(myHolder, o.getTypeCaseClauseList(),
                                                     "go.error.annotator.multiple.defaults.in.type.switch");
    GoTypeSwitchGuard guard = o.getTypeSwitchGuard();
    GoVarDefinition symbol = guard != null ? guard.getVarDefinition() : null;
    if (symbol != null && "_".equals(symbol.getName())) {
      myHolder.newErrorAnnotation(symbol, GoInspectionMessageWithI18n.message("go.error.annotator.no.new.variables.on.left.side")).create();
    }
  }
}
