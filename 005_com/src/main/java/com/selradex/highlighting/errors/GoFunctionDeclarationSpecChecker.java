package com.selradex.highlighting.errors;

import com.selradex.highlighting.GoAnnotationHolder;
import com.selradex.inspections.core.GoInspectionMessageWithI18n;
import com.selradex.psi.GoBlock;
import com.selradex.psi.GoBreakStatement;
import com.selradex.psi.GoCallExpr;
import com.selradex.psi.GoCaseClause;
import com.selradex.psi.GoElseStatement;
import com.selradex.psi.GoExpression;
import com.selradex.psi.GoFallthroughStatement;
import com.selradex.psi.GoFile;
import com.selradex.psi.GoForClause;
import com.selradex.psi.GoForStatement;
import com.selradex.psi.GoFunctionDeclaration;
import com.selradex.psi.GoFunctionLit;
import com.selradex.psi.GoFunctionOrMethodDeclaration;
import com.selradex.psi.GoGotoStatement;
import com.selradex.psi.GoIfStatement;
import com.selradex.psi.GoLabelDefinition;
import com.selradex.psi.GoLabeledStatement;
import com.selradex.psi.GoLeftHandExprList;
import com.selradex.psi.GoMethodDeclaration;
import com.selradex.psi.GoResult;
import com.selradex.psi.GoReturnStatement;
import com.selradex.psi.GoSelectStatement;
import com.selradex.psi.GoSignature;
import com.selradex.psi.GoSimpleStatement;
import com.selradex.psi.GoStatement;
import com.selradex.psi.GoSwitchStatement;
import com.selradex.psi.GoParameters;
import com.selradex.psi.impl.GoPsiUtil;
import com.intellij.psi.PsiElement;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.util.containers.ContainerUtil;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Go's function declarations: a function with results must end its body in a terminating statement (a return, a goto,
 * a panic call, a block or if/else ending in one, a for loop without condition or break, a switch or select whose
 * every clause ends in one); main and init take no type parameters.
 */
public final class GoFunctionDeclarationSpecChecker extends GoErrorsChecker {
  public GoFunctionDeclarationSpecChecker(@NotNull GoAnnotationHolder holder) {
    super(holder);
  }

  @Override
  public void visitFunctionDeclaration(@NotNull GoFunctionDeclaration o) {
    GoSignature signature = o.getSignature();
    if (signature != null && signature.getTypeParameters() != null && o.getParent() instanceof GoFile && GoPsiUtil.isMainOrInitFunction(o)) {
      myHolder.newErrorAnnotation(signature.getTypeParameters(),
                                  GoInspectionMessageWithI18n.message("go.error.annotator.func.must.have.no.type.parameters", o.getName()))
        .create();
    }
    checkBody(o, o.getBlock());
  }

  @Override
  public void visitMethodDeclaration(@NotNull GoMethodDeclaration o) {
    checkBody(o, o.getBlock());
  }

  @Override
  public void visitFunctionLit(@NotNull GoFunctionLit o) {
    checkBody(o, o.getBlock());
  }

  private void checkBody(@NotNull PsiElement function, @Nullable GoBlock body) {
    GoSignature signature = function instanceof GoFunctionOrMethodDeclaration declaration ? declaration.getSignature()
                                                                                          : ((GoFunctionLit)function).getSignature();
    if (body == null || signature == null || !hasResults(signature.getResult()) || endsInTerminating(body.getStatementList())) return;
    PsiElement brace = body.getRbrace();
    myHolder.newErrorAnnotation(brace != null ? brace : body, GoInspectionMessageWithI18n.message("go.error.annotator.missing.return"))
      .create();
  }

  private static boolean hasResults(@Nullable GoResult result) {
    if (result == null) return false;
    GoParameters parameters = result.getParameters();
    return parameters == null ? result.getType() != null : !parameters.getParameterDeclarationList().isEmpty();
  }

  private static boolean endsInTerminating(@NotNull List<GoStatement> statements) {
    GoStatement last = ContainerUtil.getLastItem(statements);
    return last != null && isTerminating(last);
  }

  private static boolean isTerminating(@NotNull GoStatement statement) {
    if (statement instanceof GoReturnStatement || statement instanceof GoGotoStatement) return true;
    if (statement instanceof GoLabeledStatement labeled) {
      GoStatement inner = labeled.getStatement();
      return inner != null && isTerminating(inner);
    }
    if (statement instanceof GoSimpleStatement simple) {
      GoLeftHandExprList list = simple.getLeftHandExprList();
      GoExpression expression = list != null && list.getExpressionList().size() == 1 ? list.getExpressionList().get(0) : null;
      return expression instanceof GoCallExpr call && GoPsiUtil.isBuiltinFunctionCall(call, "panic");
    }
    if (statement instanceof GoIfStatement ifStatement) {
      GoElseStatement elseStatement = ifStatement.getElseStatement();
      if (ifStatement.getBlock() == null || elseStatement == null || !endsInTerminating(ifStatement.getBlock().getStatementList())) {
        return false;
      }
      if (elseStatement.getIfStatement() != null) return isTerminating(elseStatement.getIfStatement());
      return elseStatement.getBlock() != null && endsInTerminating(elseStatement.getBlock().getStatementList());
    }
    if (statement instanceof GoForStatement forStatement) {
      GoForClause clause = forStatement.getForClause();
      boolean noCondition = forStatement.getRangeClause() == null
                            && (clause != null ? clause.getExpression() == null : forStatement.getExpression() == null);
      return noCondition && !hasBreak(forStatement);
    }
    if (statement instanceof GoSwitchStatement || statement instanceof GoSelectStatement) {
      List<GoCaseClause> clauses = PsiTreeUtil.getChildrenOfTypeAsList(statement, GoCaseClause.class);
      // a select needs no default: with no case it blocks for ever
      boolean hasDefault = statement instanceof GoSelectStatement || ContainerUtil.exists(clauses, clause -> clause.getDefault() != null);
      return hasDefault && !hasBreak(statement) && ContainerUtil.and(clauses, GoFunctionDeclarationSpecChecker::endsInTerminatingOrFallthrough);
    }
    // a plain block statement
    GoBlock block = statement.getBlock();
    return block != null && endsInTerminating(block.getStatementList());
  }

  private static boolean endsInTerminatingOrFallthrough(@NotNull GoCaseClause clause) {
    GoStatement last = ContainerUtil.getLastItem(clause.getStatementList());
    if (last instanceof GoLabeledStatement labeled) last = labeled.getStatement();
    return last instanceof GoFallthroughStatement || last != null && isTerminating(last);
  }

  /** Whether a break inside the statement ends it: an unlabeled one it owns, or one naming its label. */
  private static boolean hasBreak(@NotNull GoStatement statement) {
    GoLabelDefinition label = statement.getParent() instanceof GoLabeledStatement labeled
                              ? PsiTreeUtil.getChildOfType(labeled, GoLabelDefinition.class) : null;
    for (GoBreakStatement breakStatement : PsiTreeUtil.findChildrenOfType(statement, GoBreakStatement.class)) {
      String text = breakStatement.getText().trim();
      if ("break".equals(text) ? GoPsiUtil.getBreakStatementOwner(breakStatement) == statement
                               : label != null && text.endsWith(" " + label.getName())) {
        return true;
      }
    }
    return false;
  }
}
