package com.selradex.completion;

import com.selradex.psi.GoFile;
import com.selradex.psi.GoImportSpec;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;

import org.jetbrains.annotations.Nullable;

/** The package proximity of completion items: the package an item's element comes from. */
public final class GoPackageProximityWeigher {
  private GoPackageProximityWeigher() {
  }

  /** The import path of the package the item's element belongs to: an import's path, or the path of the element's file. */
  public static @Nullable String getImportPath(@Nullable PsiElement element) {
    if (element == null) return null;
    if (element instanceof GoImportSpec spec) return spec.getPath();
    PsiFile file = element.getContainingFile();
    return file instanceof GoFile goFile ? goFile.getImportPath(true) : null;
  }
}
