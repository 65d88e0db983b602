package com.selradex.highlighting.errors;

import com.selradex.GoTypes;
import com.selradex.highlighting.GoAnnotationHolder;
import com.selradex.inspections.core.GoInspectionMessageWithI18n;
import com.selradex.psi.GoBlock;
import com.selradex.psi.GoFunctionLit;
import com.selradex.psi.GoFunctionOrMethodDeclaration;
import com.selradex.psi.GoMethodDeclaration;
import com.selradex.psi.GoNamedElement;
import com.selradex.psi.GoParameters;
import com.selradex.psi.GoReceiver;
import com.selradex.psi.GoResult;
import com.selradex.psi.GoShortVarDeclaration;
import com.selradex.psi.GoSignature;
import com.selradex.psi.GoSignatureOwner;
import com.selradex.psi.GoStatement;
import com.selradex.psi.GoStatementsHolder;
import com.selradex.psi.GoVarDefinition;
import com.selradex.psi.impl.GoPsiImplUtil;
import com.selradex.psi.impl.GoPsiUtil;
import com.intellij.psi.PsiElement;
import com.intellij.util.ObjectUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

/**
 * Go's rules for short variable declarations: a name appears once on the left of :=, at least one non-blank name is new
 * in the block (the others are redeclared, which only an earlier declaration of the same block allows; a function's
 * parameters, results and receiver belong to its body's block), and the values match the names as in a var declaration.
 */
public final class GoShortVariableDeclarationSpecChecker extends GoErrorsChecker {
  public GoShortVariableDeclarationSpecChecker(@NotNull GoAnnotationHolder holder) {
    super(holder);
  }

  @Override
  public void visitShortVarDeclaration(@NotNull GoShortVarDeclaration o) {
    List<GoVarDefinition> variables = o.getVarDefinitionList();
    Set<String> declaredBefore = namesDeclaredEarlierInBlock(o);
    Set<String> seen = new HashSet<>();
    boolean hasNew = false;
    for (GoVarDefinition variable : variables) {
      String name = variable.getName();
      if (name == null || "_".equals(name)) continue;
      if (!seen.add(name)) {
        myHolder.newErrorAnnotation(variable,
                                    GoInspectionMessageWithI18n.message("go.error.annotator.repeated.on.left.side.of.short.var", name))
          .create();
      }
      hasNew |= !declaredBefore.contains(name);
    }
    if (!hasNew && !variables.isEmpty()) {
      PsiElement anchor = ObjectUtils.notNull(GoPsiImplUtil.findChildByType(o, GoTypes.VAR_ASSIGN), o);
      myHolder.newErrorAnnotation(anchor, GoInspectionMessageWithI18n.message("go.error.annotator.no.new.variables.on.left.side")).create();
    }
    GoVariableDeclarationSpecChecker.checkValueCount(myHolder, o, variables.size(), o.getRightExpressionsList());
  }

  /**
   * The names that the statements before this one declare in its block. A declaration in the header of an if, for or
   * switch opens a block of its own, so there nothing comes before it.
   */
  private static @NotNull Set<String> namesDeclaredEarlierInBlock(@NotNull GoShortVarDeclaration o) {
    Set<String> names = new HashSet<>();
    PsiElement statement = o.getParent();
    if (!(statement instanceof GoStatement) || !(statement.getParent() instanceof GoStatementsHolder holder)) return names;
    for (GoStatement earlier : holder.getStatementList()) {
      if (earlier == statement) break;
      GoPsiUtil.processDefinitions(earlier, definition -> names.add(definition.getName()) || true);
    }
    PsiElement function = holder instanceof GoBlock ? holder.getParent() : null;
    if (function instanceof GoFunctionLit || function instanceof GoFunctionOrMethodDeclaration) {
      GoSignature signature = ((GoSignatureOwner)function).getSignature();
      if (signature != null) {
        addNames(signature.getParameters(), names);
        GoResult result = signature.getResult();
        if (result != null) addNames(result.getParameters(), names);
      }
      GoReceiver receiver = function instanceof GoMethodDeclaration method ? method.getReceiver() : null;
      if (receiver != null) names.add(receiver.getName());
    }
    return names;
  }

  private static void addNames(GoParameters parameters, @NotNull Set<String> names) {
    if (parameters == null) return;
    for (GoNamedElement parameter : parameters.getDefinitionList()) names.add(parameter.getName());
  }
}
