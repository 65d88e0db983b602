package com.selradex.highlighting.errors;

import com.selradex.highlighting.GoAnnotationHolder;
import com.selradex.inspections.core.GoInspectionMessageWithI18n;
import com.selradex.psi.GoBreakStatement;
import com.selradex.psi.GoContinueStatement;
import com.selradex.psi.GoForStatement;
import com.selradex.psi.GoFunctionLit;
import com.selradex.psi.GoFunctionOrMethodDeclaration;
import com.selradex.psi.GoGotoStatement;
import com.selradex.psi.GoLabelDefinition;
import com.selradex.psi.GoLabelRef;
import com.selradex.psi.GoLabeledStatement;
import com.selradex.psi.GoSelectStatement;
import com.selradex.psi.GoStatement;
import com.selradex.psi.GoSwitchStatement;
import com.intellij.psi.PsiElement;
import com.intellij.psi.util.PsiTreeUtil;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Go's label scopes: a label belongs to the body of the function that declares it (not to function literals inside),
 * is declared once there and used there; break names a label of an enclosing for, switch or select, continue one of an
 * enclosing for; goto may not jump into a block from outside it. Labels that no statement of the function declares are
 * left to the unresolved-reference check.
 */
public final class GoLabelScopesSpecChecker extends GoErrorsChecker {
  public GoLabelScopesSpecChecker(@NotNull GoAnnotationHolder holder) {
    super(holder);
  }

  @Override
  public void visitLabeledStatement(@NotNull GoLabeledStatement o) {
    GoLabelDefinition label = o.getLabelDefinition();
    String name = labelName(o);
    PsiElement function = function(o);
    if (label == null || name == null || "_".equals(name) || function == null) return;
    GoLabeledStatement first = findLabeledStatement(function, name);
    if (first != null && first != o) {
      myHolder.newErrorAnnotation(label, GoInspectionMessageWithI18n.message("go.error.annotator.label.already.defined", name)).create();
      return;
    }
    for (GoLabelRef ref : PsiTreeUtil.findChildrenOfType(function, GoLabelRef.class)) {
      if (name.equals(refName(ref)) && function(ref) == function) return;
    }
    myHolder.newErrorAnnotation(label, GoInspectionMessageWithI18n.message("go.error.annotator.label.defined.and.not.used", name)).create();
  }

  @Override
  public void visitBreakStatement(@NotNull GoBreakStatement o) {
    checkEnclosingLabel(o, o.getLabelRef(), true);
  }

  @Override
  public void visitContinueStatement(@NotNull GoContinueStatement o) {
    checkEnclosingLabel(o, o.getLabelRef(), false);
  }

  @Override
  public void visitGotoStatement(@NotNull GoGotoStatement o) {
    GoLabelRef ref = o.getLabelRef();
    String name = ref != null ? refName(ref) : null;
    PsiElement function = function(o);
    GoLabeledStatement target = name != null && function != null ? findLabeledStatement(function, name) : null;
    // The label's statement list is its block; a goto outside that block would jump into it.
    if (target != null && !PsiTreeUtil.isAncestor(target.getParent(), o, true)) {
      myHolder.newErrorAnnotation(ref, GoInspectionMessageWithI18n.message("go.error.annotator.goto.jumps.into.block", name)).create();
    }
  }

  private void checkEnclosingLabel(@NotNull GoStatement statement, @Nullable GoLabelRef ref, boolean isBreak) {
    String name = ref != null ? refName(ref) : null;
    PsiElement function = function(statement);
    if (name == null || function == null) return;
    for (PsiElement parent = statement.getParent(); parent != null && parent != function; parent = parent.getParent()) {
      if (parent instanceof GoLabeledStatement labeled && name.equals(labelName(labeled))) {
        GoStatement target = labeled.getStatement();
        boolean breakable = target instanceof GoSwitchStatement || target instanceof GoSelectStatement;
        if (target instanceof GoForStatement || isBreak && breakable) return;
        break;
      }
    }
    if (findLabeledStatement(function, name) == null) return;
    String key = isBreak ? "go.error.annotator.invalid.break.label" : "go.error.annotator.invalid.continue.label";
    myHolder.newErrorAnnotation(ref, GoInspectionMessageWithI18n.message(key, name)).create();
  }

  /** The first statement of the function (outside its function literals) that declares the label. */
  private static @Nullable GoLabeledStatement findLabeledStatement(@NotNull PsiElement function, @NotNull String name) {
    for (GoLabeledStatement labeled : PsiTreeUtil.findChildrenOfType(function, GoLabeledStatement.class)) {
      if (name.equals(labelName(labeled)) && function(labeled) == function) return labeled;
    }
    return null;
  }

  private static @Nullable PsiElement function(@NotNull PsiElement element) {
    return PsiTreeUtil.getParentOfType(element, true, GoFunctionLit.class, GoFunctionOrMethodDeclaration.class);
  }

  private static @Nullable String labelName(@NotNull GoLabeledStatement statement) {
    GoLabelDefinition label = statement.getLabelDefinition();
    return label != null ? label.getName() : null;
  }

  private static @Nullable String refName(@NotNull GoLabelRef ref) {
    PsiElement identifier = ref.getIdentifier();
    return identifier != null ? identifier.getText() : ref.getText();
  }
}
