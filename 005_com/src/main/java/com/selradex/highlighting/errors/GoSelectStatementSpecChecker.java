package com.selradex.highlighting.errors;

import com.selradex.highlighting.GoAnnotationHolder;
import com.selradex.i18n.GoBundle;
import com.selradex.inspections.core.GoInspectionMessageWithI18n;
import com.selradex.psi.GoAssignmentStatement;
import com.selradex.psi.GoCaseClause;
import com.selradex.psi.GoCommClause;
import com.selradex.psi.GoExpression;
import com.selradex.psi.GoLeftHandExprList;
import com.selradex.psi.GoSelectStatement;
import com.selradex.psi.GoSendStatement;
import com.selradex.psi.GoShortVarDeclaration;
import com.selradex.psi.GoSimpleStatement;
import com.selradex.psi.GoStatement;
import com.selradex.psi.GoUnaryExpr;
import com.intellij.psi.PsiElement;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.PropertyKey;

/**
 * Go's rules for select statements: each case is a send statement or a receive (a receive expression, alone or assigned
 * to at most two operands with = or :=), and there is at most one default case.
 */
public final class GoSelectStatementSpecChecker extends GoErrorsChecker {
  public GoSelectStatementSpecChecker(@NotNull GoAnnotationHolder holder) {
    super(holder);
  }

  @Override
  public void visitSelectStatement(@NotNull GoSelectStatement o) {
    reportExtraDefaults(myHolder, o.getCommClauseList(), "go.error.annotator.multiple.defaults.in.select");
    for (GoCommClause clause : o.getCommClauseList()) {
      GoStatement statement = clause.getCommStatement();
      if (clause.getDefault() == null && statement != null && !isSendOrReceive(statement)) {
        myHolder.newErrorAnnotation(statement,
                                    GoInspectionMessageWithI18n.message("go.error.annotator.select.case.must.be.send.or.receive"))
          .create();
      }
    }
  }

  /** Reports each default clause after the first with the message of the given key. */
  static void reportExtraDefaults(@NotNull GoAnnotationHolder holder, @NotNull List<? extends GoCaseClause> clauses,
                                  @PropertyKey(resourceBundle = GoBundle.BUNDLE) @NotNull String key) {
    boolean seenDefault = false;
    for (GoCaseClause clause : clauses) {
      PsiElement defaultKeyword = clause.getDefault();
      if (defaultKeyword == null) continue;
      if (seenDefault) holder.newErrorAnnotation(defaultKeyword, GoInspectionMessageWithI18n.message(key)).create();
      seenDefault = true;
    }
  }

  private static boolean isSendOrReceive(@NotNull GoStatement statement) {
    if (statement instanceof GoSendStatement) return true;
    if (!(statement instanceof GoSimpleStatement simple)) return false;
    GoLeftHandExprList left = simple.getLeftHandExprList();
    int operands = left != null ? left.getExpressionList().size() : 0;
    if (statement instanceof GoAssignmentStatement assignment) {
      return operands <= 2 && isSingleReceive(assignment.getExpressionList());
    }
    GoShortVarDeclaration declaration = simple.getShortVarDeclaration();
    if (declaration != null) {
      return declaration.getVarDefinitionList().size() <= 2 && isSingleReceive(declaration.getRightExpressionsList());
    }
    return left != null && isSingleReceive(left.getExpressionList());
  }

  private static boolean isSingleReceive(@NotNull List<GoExpression> expressions) {
    if (expressions.size() != 1) return false;
    GoExpression expression = expressions.get(0).unwrapParentheses();
    return expression instanceof GoUnaryExpr unary && unary.getArrow() != null;
  }
}
