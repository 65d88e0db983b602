package com.selradex.quickfix;

import com.selradex.i18n.GoBundle;
import com.selradex.psi.GoFunctionDeclaration;
import com.selradex.psi.GoParameterDeclaration;
import com.selradex.psi.GoResult;
import com.selradex.psi.GoSignature;
import com.intellij.codeInspection.LocalQuickFixAndIntentionActionOnPsiElement;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.util.containers.ContainerUtil;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** Removes the parameters and the results of a function, as main and init must have neither. */
public class GoEmptySignatureQuickFix extends LocalQuickFixAndIntentionActionOnPsiElement {
  private final String myName;

  public GoEmptySignatureQuickFix(@NotNull GoFunctionDeclaration function) {
    super(function);
    myName = function.getName();
  }

  @Override
  public @NotNull String getText() {
    return GoBundle.message("go.fix.empty.signature", myName);
  }

  @Override
  public @NotNull String getFamilyName() {
    return GoBundle.message("go.fix.empty.signature.family.name");
  }

  @Override
  public void invoke(@NotNull Project project, @NotNull PsiFile psiFile, @Nullable Editor editor,
                     @NotNull PsiElement startElement, @NotNull PsiElement endElement) {
    GoSignature signature = ((GoFunctionDeclaration)startElement).getSignature();
    if (signature == null) return;
    GoResult result = signature.getResult();
    if (result != null) result.delete();
    // The declarations go with the commas between them; the parentheses stay.
    List<GoParameterDeclaration> parameters = signature.getParameters().getParameterDeclarationList();
    if (!parameters.isEmpty()) {
      signature.getParameters().deleteChildRange(parameters.get(0), ContainerUtil.getLastItem(parameters));
    }
  }
}
