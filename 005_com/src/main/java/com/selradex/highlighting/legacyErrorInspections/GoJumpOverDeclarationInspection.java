package com.selradex.highlighting.legacyErrorInspections;

import com.selradex.inspections.core.GoInspectionMessageWithI18n;
import com.selradex.inspections.core.GoProblemsHolder;
import com.selradex.psi.GoFunctionLit;
import com.selradex.psi.GoFunctionOrMethodDeclaration;
import com.selradex.psi.GoGotoStatement;
import com.selradex.psi.GoLabelDefinition;
import com.selradex.psi.GoLabelRef;
import com.selradex.psi.GoLabeledStatement;
import com.selradex.psi.GoSimpleStatement;
import com.selradex.psi.GoStatement;
import com.selradex.psi.GoVisitor;
import com.intellij.psi.PsiElement;
import com.intellij.psi.util.PsiTreeUtil;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A goto may not bring a variable into scope that was not in scope where it stands: jumping forward to a label of its
 * block past "x := 1" or "var x int" in that block is an error. A jump into another block is the label scopes checker's.
 */
public final class GoJumpOverDeclarationInspection extends GoVisitor {
  @NotNull private final GoProblemsHolder myHolder;

  public GoJumpOverDeclarationInspection(@NotNull GoProblemsHolder holder) {
    myHolder = holder;
  }

  @Override
  public void visitGotoStatement(@NotNull GoGotoStatement o) {
    GoLabelRef labelRef = o.getLabelRef();
    PsiElement identifier = labelRef != null ? labelRef.getIdentifier() : null;
    GoLabeledStatement label = identifier != null ? findLabel(o, identifier.getText()) : null;
    if (label == null || label.getTextOffset() < o.getTextOffset()) return;
    PsiElement block = label.getParent();
    if (block == null || !PsiTreeUtil.isAncestor(block, o, true)) return;
    int gotoOffset = o.getTextRange().getEndOffset();
    for (GoStatement statement : PsiTreeUtil.getChildrenOfTypeAsList(block, GoStatement.class)) {
      if (statement.getTextOffset() < gotoOffset) continue;
      if (statement == label) break;
      if (declaresVariables(statement)) {
        String text = o.getContainingFile().getText();
        long line = text.substring(0, statement.getTextOffset()).chars().filter(c -> c == '\n').count() + 1;
        myHolder.registerProblem(o, GoInspectionMessageWithI18n.message("go.inspection.goto.jumps.over.declaration",
                                                                        identifier.getText(), String.valueOf(line)));
        return;
      }
    }
  }

  private static boolean declaresVariables(@NotNull GoStatement statement) {
    return statement.getVarDeclaration() != null ||
           statement instanceof GoSimpleStatement simple && simple.getShortVarDeclaration() != null;
  }

  /** The statement of the goto's function that carries the label, not looking into function literals within it. */
  private static @Nullable GoLabeledStatement findLabel(@NotNull GoGotoStatement o, @NotNull String name) {
    PsiElement function = PsiTreeUtil.getParentOfType(o, GoFunctionLit.class, GoFunctionOrMethodDeclaration.class);
    if (function == null) return null;
    for (GoLabeledStatement statement : PsiTreeUtil.findChildrenOfType(function, GoLabeledStatement.class)) {
      GoLabelDefinition definition = statement.getLabelDefinition();
      if (definition != null && name.equals(definition.getName()) &&
          PsiTreeUtil.getParentOfType(statement, GoFunctionLit.class, GoFunctionOrMethodDeclaration.class) == function) {
        return statement;
      }
    }
    return null;
  }
}
