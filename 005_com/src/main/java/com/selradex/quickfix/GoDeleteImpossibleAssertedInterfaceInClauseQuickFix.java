/*
 * A quick fix on a type switch case clause that removes the asserted type it was built for. If the
 * caller reported one type in the clause, the whole clause is deleted. Otherwise only that type
 * and one neighbouring comma go, the remaining type list is re-parsed and swapped in, and the
 * clause is marked for reformatting. The clause is the fix's start element and the type is held by
 * a smart pointer, and both are checked again when the fix runs. For preview, both are found in
 * the copied file and a new fix is built over them.
 */
package com.selradex.quickfix;

import com.selradex.GoTypes;
import com.selradex.i18n.GoBundle;
import com.selradex.psi.GoType;
import com.selradex.psi.GoTypeCaseClause;
import com.selradex.psi.GoTypeSwitchStatement;
import com.selradex.psi.impl.GoElementFactory;
import com.intellij.codeInsight.intention.FileModifier;
import com.intellij.codeInspection.LocalQuickFixOnPsiElement;
import com.intellij.codeInspection.util.IntentionName;
import com.intellij.lang.ASTNode;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.SmartPointerManager;
import com.intellij.psi.SmartPsiElementPointer;
import com.intellij.psi.impl.source.codeStyle.CodeEditUtil;
import com.intellij.psi.util.PsiTreeUtil;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class GoDeleteImpossibleAssertedInterfaceInClauseQuickFix extends LocalQuickFixOnPsiElement {
  /**
   * Held by a smart pointer so the type can be found again after other edits; if getElement
   * returns null, the single-type deletion does nothing.
   */
  private final SmartPsiElementPointer<@NotNull GoType> myImpossibleAssertedInterface;
  /**
   * Type count supplied by the caller, not recomputed here; only the value 1 triggers deleting the
   * whole clause.
   */
  private final int myNumberOfAssertedTypes;

  public GoDeleteImpossibleAssertedInterfaceInClauseQuickFix(@NotNull GoTypeCaseClause caseClause,
                                                             @NotNull GoType impossibleAssertedInterface,
                                                             int numberOfAssertedTypes) {
    super(caseClause);
    SmartPointerManager smartPointerManager = SmartPointerManager.getInstance(impossibleAssertedInterface.getProject());
    myImpossibleAssertedInterface = smartPointerManager.createSmartPsiElementPointer(impossibleAssertedInterface,
                                                                                     impossibleAssertedInterface.getContainingFile());
    myNumberOfAssertedTypes = numberOfAssertedTypes;
  }

  @Override
  public @Nullable FileModifier getFileModifierForPreview(@NotNull PsiFile target) {
    // Preview runs on a copy of the file, so both elements are mapped into it; if either is
    // missing there, no preview modifier is offered.
    GoTypeCaseClause caseClause = PsiTreeUtil.findSameElementInCopy(getCaseClause(), target);
    GoType impossibleAssertedInterface = PsiTreeUtil.findSameElementInCopy(myImpossibleAssertedInterface.getElement(), target);
    return caseClause != null && impossibleAssertedInterface != null 
           ? new GoDeleteImpossibleAssertedInterfaceInClauseQuickFix(caseClause, impossibleAssertedInterface, myNumberOfAssertedTypes) 
           : null;
  }

  @Override
  public void invoke(@NotNull Project project,
                     @NotNull PsiFile psiFile,
                     @NotNull PsiElement start,
                     @NotNull PsiElement end) {
    GoTypeCaseClause caseClause = getCaseClause();
    if (caseClause == null) {
      return;
    }
    // For example, `case io.Reader:` built with count 1 loses the whole clause, while `case
    // io.Reader, Foo:` with count 2 keeps `Foo`.
    if (myNumberOfAssertedTypes == 1) {
      deleteClause(caseClause);
    }
    else {
      deleteImpossibleAssertedInterface(project, caseClause);
    }
  }

  private @Nullable GoTypeCaseClause getCaseClause() {
    PsiElement element = getStartElement();
    // The start element may have become invalid, or may not be a case clause, by the time the fix
    // runs; both cases make invoke a no-op.
    if (!element.isValid() || !(element instanceof GoTypeCaseClause)) {
      return null;
    }
    return (GoTypeCaseClause)element;
  }

  private void deleteImpossibleAssertedInterface(@NotNull Project project,
                                                 @NotNull GoTypeCaseClause caseClause) {
    GoType impossibleAssertedInterface = myImpossibleAssertedInterface.getElement();
    if (impossibleAssertedInterface == null) {
      return;
    }
    deleteImpossibleAssertedInterfaceAndComma(impossibleAssertedInterface);
    // Must follow the raw token deletion so the clause's type subtree is rebuilt from the edited
    // text.
    ensureTypesInClauseAreConsistentWithTree(project, caseClause);
    CodeEditUtil.markToReformat(caseClause.getNode(), true);
  }

  @Override
  public @NotNull String getText() {
    return getQuickFixName();
  }

  @Override
  public @NotNull String getFamilyName() {
    return getQuickFixName();
  }

  private static void deleteImpossibleAssertedInterfaceAndComma(@NotNull GoType assertedInterface) {
    // For `A, B`, removing B finds the comma before it and deletes ", B"; removing A has no comma
    // before it, so "A," is deleted instead.
    PsiElement elementBeforeAssertedInterface = PsiTreeUtil.skipWhitespacesBackward(assertedInterface);
    PsiElement elementAfterAssertedInterface = PsiTreeUtil.skipWhitespacesForward(assertedInterface);
    // With no neighbours at all, nothing is removed, and the same holds when neither neighbour is
    // a comma.
    if (elementBeforeAssertedInterface == null && elementAfterAssertedInterface == null) {
      return;
    }
    if (elementBeforeAssertedInterface != null && isComma(elementBeforeAssertedInterface)) {
      GoDeleteRangeQuickFix.deleteRange(elementBeforeAssertedInterface, assertedInterface);
    }
    else if (elementAfterAssertedInterface != null && isComma(elementAfterAssertedInterface)) {
      GoDeleteRangeQuickFix.deleteRange(assertedInterface, elementAfterAssertedInterface);
    }
  }

  private static void deleteClause(@NotNull GoTypeCaseClause caseClause) {
    // The enclosing switch is looked up before deletion, while the clause is still attached to the
    // tree.
    GoTypeSwitchStatement typeSwitch = PsiTreeUtil.getParentOfType(caseClause, GoTypeSwitchStatement.class);
    caseClause.delete();
    if (typeSwitch != null) {
      CodeEditUtil.markToReformat(typeSwitch.getNode(), true);
    }
  }

  private static boolean isComma(@NotNull PsiElement element) {
    // Matches on the AST token type rather than on the text, and treats an element without a node
    // as not a comma.
    ASTNode node = element.getNode();
    return node != null && GoTypes.COMMA.equals(node.getElementType());
  }

  // Re-parses the remaining clause types from their text and swaps them in, so the tree matches the edited text
  private static void ensureTypesInClauseAreConsistentWithTree(@NotNull Project project, @NotNull GoTypeCaseClause caseClause) {
    // If the clause has no type list left, there is nothing to re-parse.
    GoType clauseTypes = caseClause.getType();
    if (clauseTypes == null) {
      return;
    }
    // Builds a throwaway clause from the current type text and takes its parsed type subtree as
    // the replacement.
    GoTypeCaseClause newTypeCaseClause = GoElementFactory.createTypeCaseClause(project, clauseTypes.getText());
    GoType newClauseTypes = PsiTreeUtil.findChildOfType(newTypeCaseClause, GoType.class);
    if (newClauseTypes != null) {
      clauseTypes.replace(newClauseTypes);
    }
  }

  public static @IntentionName String getQuickFixName() {
    // The name is the generic delete message, with the "type" term filled in as its argument.
    return GoBundle.message("go.fix.delete.name", GoBundle.message("go.terms.type"));
  }
}
