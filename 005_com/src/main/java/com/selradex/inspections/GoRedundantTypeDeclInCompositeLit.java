package com.selradex.inspections;

import com.selradex.psi.GoType;
import com.selradex.psi.GoValue;
import com.selradex.psi.impl.GoTypeUtil;

import org.jetbrains.annotations.Nullable;

/** Go's rule that an element of a composite literal may leave out its type when the literal already implies it. */
public final class GoRedundantTypeDeclInCompositeLit {
  private GoRedundantTypeDeclInCompositeLit() {
  }

  /** Whether the element's type is the literal's element type, so {@code T{...}} may be {@code {...}}. */
  public static boolean canOmitDeclarationType(@Nullable GoType compositeLiteralType, @Nullable GoType elementType, GoValue value) {
    if (compositeLiteralType == null || elementType == null) return false;
    return GoTypeUtil.identical(compositeLiteralType, elementType, value);
  }
}
