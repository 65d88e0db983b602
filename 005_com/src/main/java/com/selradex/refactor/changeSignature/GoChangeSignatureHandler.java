package com.selradex.refactor.changeSignature;

import com.selradex.i18n.GoBundle;
import com.selradex.psi.GoBlock;
import com.selradex.psi.GoNamedSignatureOwner;
import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiReference;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.refactoring.RefactoringBundle;
import com.intellij.refactoring.changeSignature.ChangeSignatureHandler;
import com.intellij.refactoring.util.CommonRefactoringUtil;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Opens the change-signature dialog for the Go function or method at the caret: the one whose name or signature the
 * caret is in, or the one that the reference at the caret resolves to.
 */
public class GoChangeSignatureHandler implements ChangeSignatureHandler {
  @Override
  public void invoke(@NotNull Project project, Editor editor, PsiFile file, DataContext dataContext) {
    int offset = editor.getCaretModel().getOffset();
    PsiReference reference = file.findReferenceAt(offset);
    PsiElement target = findTargetMember(reference != null ? reference.resolve() : file.findElementAt(offset));
    if (target == null) {
      CommonRefactoringUtil.showErrorHint(project, editor, getTargetNotFoundMessage(), RefactoringBundle.message("changeSignature.refactoring.name"), null);
      return;
    }
    invoke(project, new PsiElement[]{target}, dataContext);
  }

  @Override
  public void invoke(@NotNull Project project, PsiElement @NotNull [] elements, DataContext dataContext) {
    PsiElement target = elements.length == 1 ? findTargetMember(elements[0]) : null;
    if (target instanceof GoNamedSignatureOwner owner) new GoChangeSignatureDialog(new GoMethodDescriptor(owner)).show();
  }

  @Override
  public @Nullable PsiElement findTargetMember(@Nullable PsiElement element) {
    return PsiTreeUtil.getParentOfType(element, GoNamedSignatureOwner.class, false, GoBlock.class);
  }

  @Override
  public @NotNull String getTargetNotFoundMessage() {
    return GoBundle.message("go.refactoring.change.signature.no.function");
  }
}
