package com.jetbrains.rider.cpp.fileType.psi;

import com.intellij.psi.tree.IElementType;

/** Host stand-in: the node types of C++ syntax trees that callers name. */
public final class CppElementsTypes {
  public static final IElementType STRING_LITERAL_EXPRESSION = new IElementType("STRING_LITERAL_EXPRESSION", null);

  private CppElementsTypes() {
  }
}
