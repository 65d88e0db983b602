package org.jetbrains.plugins.ruby.ruby.lang.psi.impl.holders.utils;

import com.intellij.psi.util.PsiTreeUtil;
import org.jetbrains.plugins.ruby.ruby.lang.psi.RFile;
import org.jetbrains.plugins.ruby.ruby.lang.psi.holders.RContainer;

import java.util.List;

/** Host stand-in (Ruby front end, not rebuilt): walks the declarations of a Ruby file. */
public final class RContainerUtilCore {
  private RContainerUtilCore() {}

  /** Every declaration under the file, at any depth. */
  public static List<RContainer> getStructureElementsRecursively(RFile file) {
    return List.copyOf(PsiTreeUtil.findChildrenOfType(file, RContainer.class));
  }
}
