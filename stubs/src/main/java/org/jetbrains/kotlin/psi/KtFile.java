package org.jetbrains.kotlin.psi;

import com.intellij.psi.PsiFile;

/** Host stand-in (Kotlin front end, not rebuilt: no file has these elements here): a Kotlin file. */
public interface KtFile extends PsiFile, KtElement {
  /** The package the file declares (empty for none). */
  String getPackageFqName();
}
