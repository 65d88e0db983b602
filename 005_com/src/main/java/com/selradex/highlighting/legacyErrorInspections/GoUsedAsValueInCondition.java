package com.selradex.highlighting.legacyErrorInspections;

import com.selradex.inspections.core.GoInspectionMessageWithI18n;
import com.selradex.inspections.core.GoProblemsHolder;
import com.selradex.psi.GoAssignmentStatement;
import com.selradex.psi.GoExprSwitchStatement;
import com.selradex.psi.GoIfStatement;
import com.selradex.psi.GoIncDecStatement;
import com.selradex.psi.GoSendStatement;
import com.selradex.psi.GoShortVarDeclaration;
import com.selradex.psi.GoSimpleStatement;
import com.selradex.psi.GoStatement;
import com.selradex.psi.GoVisitor;
import com.selradex.psi.impl.GoPsiUtil;
import com.intellij.psi.PsiElement;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A statement written where an if or switch expects its condition, as in "if x = 1 {" or "switch x := f() {": an
 * assignment, a short variable declaration, an increment or a send gives no value. With a semicolon or a newline after the
 * statement it is an init statement, and the missing condition is reported by the annotator itself.
 */
public final class GoUsedAsValueInCondition extends GoVisitor {
  @NotNull private final GoProblemsHolder myHolder;

  public GoUsedAsValueInCondition(@NotNull GoProblemsHolder holder) {
    myHolder = holder;
  }

  @Override
  public void visitIfStatement(@NotNull GoIfStatement o) {
    if (o.getExpression() == null) check(o.getStatement());
  }

  @Override
  public void visitExprSwitchStatement(@NotNull GoExprSwitchStatement o) {
    if (o.getExpression() == null) check(o.getInitStatement());
  }

  private void check(@Nullable GoStatement statement) {
    if (statement == null || GoPsiUtil.findTrailingSemicolon(statement) != null || GoPsiUtil.hasNewLineAfter(statement)) return;
    PsiElement valueless = findValuelessStatement(statement);
    if (valueless != null) {
      myHolder.registerProblem(valueless, GoInspectionMessageWithI18n.message("go.inspection.used.as.value.in.condition",
                                                                              valueless.getText()));
    }
  }

  /** The statement when it gives no value; an expression statement is a condition and is left alone. */
  private static @Nullable PsiElement findValuelessStatement(@NotNull GoStatement statement) {
    if (statement instanceof GoAssignmentStatement || statement instanceof GoIncDecStatement || statement instanceof GoSendStatement) {
      return statement;
    }
    if (statement instanceof GoSimpleStatement simpleStatement) {
      GoShortVarDeclaration declaration = simpleStatement.getShortVarDeclaration();
      if (declaration != null) return declaration;
      for (PsiElement child = simpleStatement.getFirstChild(); child != null; child = child.getNextSibling()) {
        if (child instanceof GoAssignmentStatement || child instanceof GoIncDecStatement || child instanceof GoSendStatement) return child;
      }
    }
    return null;
  }
}
