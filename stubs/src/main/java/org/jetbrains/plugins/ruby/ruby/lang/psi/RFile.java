package org.jetbrains.plugins.ruby.ruby.lang.psi;

import com.intellij.psi.PsiFile;
import org.jetbrains.plugins.ruby.ruby.lang.psi.holders.RContainer;

/** Host stand-in (Ruby front end, not rebuilt): a Ruby file. */
public interface RFile extends PsiFile, RContainer {
}
