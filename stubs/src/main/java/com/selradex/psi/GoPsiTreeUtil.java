package com.selradex.psi;

import com.intellij.psi.PsiElement;
import com.intellij.psi.SyntaxTraverser;

/** Go front end stand-in: walks of Go trees. */
public final class GoPsiTreeUtil {
  private GoPsiTreeUtil() {
  }

  /** A traverser of Go elements; give it a root with withRoot. */
  public static SyntaxTraverser<PsiElement> goTraverser() {
    return SyntaxTraverser.psiTraverser();
  }
}
