package com.selradex.refactor;

import com.selradex.psi.GoNamedElement;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiFile;
import com.intellij.usageView.UsageInfo;

import com.selradex.GoFileType;
import com.selradex.psi.GoFile;
import com.selradex.psi.GoReferencesSearch;
import com.selradex.util.GoUtil;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiManager;
import com.intellij.psi.PsiReference;
import com.intellij.psi.search.FileTypeIndex;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.psi.search.LocalSearchScope;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Function;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** What a Go refactoring that writes declarations into a file is given: the target file (made if missing) and its package. */
public abstract class GoRefactoringInfoModel {
  private final @NotNull PsiDirectory myTargetDirectory;
  private final @NotNull String myTargetFileName;
  private final @NotNull String myTargetPackageName;

  protected GoRefactoringInfoModel(@NotNull PsiDirectory targetDirectory, @NotNull String targetFileName, @NotNull String targetPackageName) {
    myTargetDirectory = targetDirectory;
    myTargetFileName = targetFileName;
    myTargetPackageName = targetPackageName;
  }

  public @NotNull PsiDirectory getTargetDirectory() {
    return myTargetDirectory;
  }

  public @NotNull String getTargetFileName() {
    return myTargetFileName;
  }

  public @NotNull String getTargetPackageName() {
    return myTargetPackageName;
  }

  public @Nullable PsiFile findTargetFile() {
    return myTargetDirectory.findFile(myTargetFileName);
  }

  /** The declarations that must be exported (capitalized) to be used from the target package. */
  public abstract @NotNull List<? extends GoNamedElement> getDeclarationsToChangeVisibility();

  public abstract UsageInfo @NotNull [] findUsages();

  /** Whether the target file's package is another than the file's (another folder or package name). */
  protected boolean isTargetInOtherPackage(@NotNull PsiFile file) {
    PsiFile target = findTargetFile();
    if (target != null) return !GoUtil.inSamePackage(file, target);
    return !myTargetDirectory.equals(file.getContainingDirectory()) ||
           !(file instanceof GoFile goFile) || !myTargetPackageName.equals(goFile.getPackageName());
  }

  /** The declarations with unexported names: those the target package cannot use until they are capitalized. */
  protected static @NotNull List<GoNamedElement> unexported(@NotNull Collection<? extends GoNamedElement> declarations) {
    List<GoNamedElement> result = new ArrayList<>();
    for (GoNamedElement declaration : declarations) {
      String name = declaration.getName();
      if (name != null && !"_".equals(name) && !StringUtil.isCapitalized(name)) result.add(declaration);
    }
    return result;
  }

  /** A usage for each reference to the declarations in the project's Go files that lies outside the skipped elements. */
  protected static UsageInfo @NotNull [] findReferences(@NotNull Project project,
                                                        @NotNull Collection<? extends GoNamedElement> declarations,
                                                        @NotNull Collection<? extends PsiElement> skipped,
                                                        @NotNull Function<PsiElement, UsageInfo> usage) {
    List<PsiElement> files = new ArrayList<>();
    PsiManager manager = PsiManager.getInstance(project);
    for (VirtualFile file : FileTypeIndex.getFiles(GoFileType.INSTANCE, GlobalSearchScope.projectScope(project))) {
      PsiFile psiFile = manager.findFile(file);
      if (psiFile != null) files.add(psiFile);
    }
    LocalSearchScope scope = new LocalSearchScope(files.toArray(PsiElement.EMPTY_ARRAY));
    List<UsageInfo> result = new ArrayList<>();
    for (GoNamedElement declaration : declarations) {
      for (PsiReference reference : GoReferencesSearch.search(declaration, scope).findAll()) {
        PsiElement element = reference.getElement();
        if (skipped.stream().noneMatch(each -> com.intellij.psi.util.PsiTreeUtil.isAncestor(each, element, false))) {
          result.add(usage.apply(element));
        }
      }
    }
    return result.toArray(UsageInfo.EMPTY_ARRAY);
  }
}
