package com.intellij.codeInsight.daemon.impl.analysis;

import com.intellij.psi.PsiFile;

/** Host stand-in: sets the highlighting level of a file's root. */
public final class HighlightLevelUtil {
  private HighlightLevelUtil() {
  }

  public static void forceRootHighlighting(PsiFile root, FileHighlightingSetting level) {
    HighlightingSettingsPerFile.getInstance(root.getProject()).setHighlightingSettingForRoot(root, level);
  }
}
