package com.selradex.inspections.unresolved;

import com.selradex.i18n.GoBundle;
import com.selradex.psi.GoNamedElement;
import com.selradex.psi.GoReferenceExpressionBase;
import com.selradex.quickfix.GoRenameQuickFix;
import com.intellij.codeInspection.LocalQuickFixAndIntentionActionOnPsiElement;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiReference;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Exports the unexported declaration that a reference from another package names: it renames the declaration and
 * its references to the name with a capital first letter.
 */
public class GoExportQuickFix extends LocalQuickFixAndIntentionActionOnPsiElement {
  private final String myType;
  private final String myName;

  public GoExportQuickFix(@NotNull GoReferenceExpressionBase reference, @NotNull String type) {
    super(reference);
    myType = type;
    myName = reference.getIdentifier().getText();
  }

  @Override
  public @NotNull String getText() {
    return GoBundle.message("go.fix.export", myType, myName);
  }

  @Override
  public @NotNull String getFamilyName() {
    return GoBundle.message("go.fix.export.family.name");
  }

  @Override
  public boolean isAvailable(@NotNull Project project, @NotNull PsiFile file, @NotNull PsiElement startElement,
                             @NotNull PsiElement endElement) {
    return resolve(startElement) != null;
  }

  @Override
  public void invoke(@NotNull Project project, @NotNull PsiFile psiFile, @Nullable Editor editor,
                     @NotNull PsiElement startElement, @NotNull PsiElement endElement) {
    GoNamedElement declaration = resolve(startElement);
    String name = declaration != null ? declaration.getName() : null;
    if (name == null || !StringUtil.canBeCapitalized(name)) return;
    // The reference of the fix lies in another package, where a search from the declaration may not look.
    PsiReference reference = startElement.getReference();
    GoRenameQuickFix.rename(declaration, StringUtil.capitalize(name),
                            reference != null ? new PsiReference[]{reference} : PsiReference.EMPTY_ARRAY);
  }

  private static @Nullable GoNamedElement resolve(@NotNull PsiElement reference) {
    return reference instanceof GoReferenceExpressionBase base && base.resolve() instanceof GoNamedElement named ? named : null;
  }
}
