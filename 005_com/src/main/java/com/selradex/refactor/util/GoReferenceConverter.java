package com.selradex.refactor.util;

import com.selradex.psi.GoFile;
import com.selradex.psi.GoReferenceExpressionBase;
import com.selradex.psi.impl.GoPsiImplUtil;
import com.selradex.util.GoUtil;
import com.selradex.vendor.GoVendoringUtil;
import com.intellij.psi.PsiElement;
import com.intellij.psi.util.PsiTreeUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Gives the text of Go code as it must read in another file: references to top-level declarations of other packages
 * get their package's qualifier (the import is added to the file), and those to the file's own package lose it.
 */
public final class GoReferenceConverter {
  private final @NotNull PsiElement myElement;
  private final @NotNull GoFile myContext;
  private Collection<? extends PsiElement> myElementsToSkip = List.of();
  private @Nullable String myPackageName;
  private @Nullable String myImportPath;

  private GoReferenceConverter(@NotNull PsiElement element, @NotNull GoFile context) {
    myElement = element;
    myContext = context;
  }

  public static @NotNull GoReferenceConverter on(@NotNull PsiElement element, @NotNull GoFile context) {
    return new GoReferenceConverter(element, context);
  }

  /** References to these elements (or into them) stay as they are written. */
  public @NotNull GoReferenceConverter withElementsToSkip(@NotNull Collection<? extends PsiElement> elements) {
    myElementsToSkip = elements;
    return this;
  }

  /** The references are to declarations now in this package: they are written as the context file must see them there. */
  public @NotNull GoReferenceConverter withPackageNameAndImportPath(@NotNull String packageName, @NotNull String importPath) {
    myPackageName = packageName;
    myImportPath = importPath;
    return this;
  }

  public @NotNull String getText() {
    String text = myElement.getText();
    int base = myElement.getTextRange().getStartOffset();
    List<GoReferenceExpressionBase> references = new ArrayList<>();
    if (myElement instanceof GoReferenceExpressionBase reference) references.add(reference);
    else references.addAll(PsiTreeUtil.findChildrenOfType(myElement, GoReferenceExpressionBase.class));
    StringBuilder result = new StringBuilder();
    int last = 0;
    for (GoReferenceExpressionBase reference : references) {
      // A qualifier is itself a reference: the outermost reference converts it with its name.
      if (reference.getParent() instanceof GoReferenceExpressionBase) continue;
      String converted = convert(reference);
      if (converted == null) continue;
      int start = reference.getTextRange().getStartOffset() - base;
      if (start < last) continue;
      result.append(text, last, start).append(converted);
      last = start + reference.getTextLength();
    }
    return result.append(text.substring(last)).toString();
  }

  private @Nullable String convert(@NotNull GoReferenceExpressionBase reference) {
    String name = reference.getIdentifier().getText();
    if (myPackageName != null && myImportPath != null) {
      String contextPath = myContext.getImportPath(GoVendoringUtil.isVendoringEnabled(myContext));
      if (myImportPath.equals(contextPath)) return name;
      return GoRefactoringUtil.importPackageIfNeeded(myContext, myImportPath) + "." + name;
    }
    PsiElement target = reference.resolve();
    if (target == null || isSkipped(target) || GoPsiImplUtil.getTopLevelDeclaration(target) == null) return null;
    if (!(target.getContainingFile() instanceof GoFile targetFile) || GoPsiImplUtil.isBuiltinFile(targetFile)) return null;
    if (GoUtil.inSamePackage(targetFile, myContext)) return reference.getQualifier() != null ? name : null;
    if (reference.getQualifier() != null) return null;
    String importPath = targetFile.getImportPath(GoVendoringUtil.isVendoringEnabled(targetFile));
    if (importPath == null) return null;
    return GoRefactoringUtil.importPackageIfNeeded(myContext, importPath) + "." + name;
  }

  private boolean isSkipped(@NotNull PsiElement target) {
    for (PsiElement skipped : myElementsToSkip) {
      if (PsiTreeUtil.isAncestor(skipped, target, false)) return true;
    }
    return false;
  }
}
