package com.intellij.psi.impl.source.codeStyle;

import com.intellij.lang.ASTNode;
import com.intellij.openapi.util.Key;

/** Host stand-in: marks a node to be reformatted after a change (the host's formatter is not rebuilt: the mark is kept). */
public final class CodeEditUtil {
  private static final Key<Boolean> REFORMAT = Key.create("REFORMAT BEFORE DOCUMENT COMMIT");

  private CodeEditUtil() {
  }

  public static void markToReformat(ASTNode node, boolean value) {
    node.putUserData(REFORMAT, value ? Boolean.TRUE : null);
  }
}
