package com.selradex.vendor;

import com.intellij.psi.PsiElement;

import org.jetbrains.annotations.Nullable;

/** Helpers about vendored packages. */
public final class GoVendoringUtil {
  private GoVendoringUtil() {
  }

  /** Whether imports of the element's module may resolve to its vendor folder: when the module has one. */
  public static boolean isVendoringEnabled(@Nullable PsiElement context) {
    if (context == null || context.getContainingFile() == null) return false;
    var file = context.getContainingFile().getOriginalFile().getVirtualFile();
    for (var folder = file == null ? null : file.getParent(); folder != null; folder = folder.getParent()) {
      if (folder.findChild("go.mod") != null) return folder.findChild("vendor") != null;
    }
    return false;
  }
}
