package com.selradex.quickfix;

import com.selradex.i18n.GoBundle;
import com.selradex.psi.GoNamedElement;
import com.intellij.codeInspection.LocalQuickFixOnPsiElement;
import com.intellij.openapi.command.WriteCommandAction;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.Messages;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiNamedElement;
import com.intellij.psi.PsiReference;
import com.intellij.psi.search.searches.ReferencesSearch;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

/** Renames a declaration and its references to a name that the user enters. */
public class GoRenameQuickFix extends LocalQuickFixOnPsiElement {
  private final String myName;

  public GoRenameQuickFix(@NotNull GoNamedElement element) {
    super(element);
    myName = element.getName();
  }

  @Override
  public @NotNull String getText() {
    return GoBundle.message("go.fix.rename", myName);
  }

  @Override
  public @NotNull String getFamilyName() {
    return GoBundle.message("go.fix.rename.family.name");
  }

  @Override
  public boolean startInWriteAction() {
    // The new name is asked first, outside of the write action.
    return false;
  }

  @Override
  public void invoke(@NotNull Project project, @NotNull PsiFile psiFile, @NotNull PsiElement startElement, @NotNull PsiElement endElement) {
    if (!(startElement instanceof PsiNamedElement named)) return;
    String newName = Messages.showInputDialog(project, GoBundle.message("go.fix.rename.prompt", myName), getFamilyName(), null, myName, null);
    if (newName == null || newName.isBlank() || newName.equals(myName)) return;
    WriteCommandAction.runWriteCommandAction(project, () -> rename(named, newName.trim()));
  }

  /** Gives the element the new name, and the same to its references: those the search finds and the given ones. */
  public static void rename(@NotNull PsiNamedElement element, @NotNull String newName, PsiReference @NotNull ... usages) {
    Set<PsiReference> references = new LinkedHashSet<>(ReferencesSearch.search(element).findAll());
    Collections.addAll(references, usages);
    for (PsiReference reference : references) reference.handleElementRename(newName);
    element.setName(newName);
  }
}
