package com.selradex.sdk;

import com.selradex.psi.impl.GoPackage;
import com.intellij.psi.PsiElement;

import org.jetbrains.annotations.Nullable;

/** Helpers about Go packages as targets of references. */
public final class GoPackageUtil {
  private GoPackageUtil() {
  }

  /** Whether a reference resolved to a package. */
  public static boolean isGoPackage(@Nullable Object resolve) {
    return resolve instanceof GoPackage;
  }

  public static @Nullable GoPackage unwrapGoPackage(@Nullable PsiElement resolve) {
    return null;
  }
}
