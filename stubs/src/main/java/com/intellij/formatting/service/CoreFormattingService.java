package com.intellij.formatting.service;

import com.intellij.psi.PsiFile;

import java.util.Set;

/** Host stand-in: the host's own formatter of languages; the stand-in has none for any language, so it formats nothing. */
public final class CoreFormattingService implements FormattingService {
  @Override
  public Set<Feature> getFeatures() {
    return Set.of();
  }

  @Override
  public boolean canFormat(PsiFile file) {
    return false;
  }
}
