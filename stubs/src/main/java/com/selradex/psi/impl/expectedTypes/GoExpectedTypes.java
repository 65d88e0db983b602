package com.selradex.psi.impl.expectedTypes;

import com.selradex.psi.GoType;
import com.intellij.psi.PsiElement;
import com.intellij.psi.ResolveState;

import java.util.List;

/**
 * Go front end stand-in: the types an expression may have where it stands (what it is assigned to, passed as,
 * returned as). The stand-in infers none, so there are no expected types: none is an interface and no type fits.
 */
public final class GoExpectedTypes {
  public static final GoExpectedTypes EMPTY = new GoExpectedTypes(List.of());

  private final List<GoType> types;

  public GoExpectedTypes(List<GoType> types) {
    this.types = types;
  }

  public List<GoType> getTypes() {
    return types;
  }

  public boolean containInterfaceType(ResolveState state) {
    return types.stream().anyMatch(type -> type != null && type.getUnderlyingType((PsiElement)null) instanceof com.selradex.psi.GoInterfaceType);
  }

  /** Whether an expected type is `any` written only in documentation; the stand-in reads no documentation. */
  public boolean containDocOnlyAnyType(ResolveState state) {
    return false;
  }

  /** Whether a value of the type can stand where one of the expected types is expected. */
  public boolean areCompatibleWith(GoType type, PsiElement element, boolean strict, boolean allowUntyped, ResolveState state) {
    return types.stream().anyMatch(expected -> expected != null && type != null &&
                                               com.selradex.psi.impl.GoTypeUtil.getTypeName(expected) != null &&
                                               java.util.Objects.equals(com.selradex.psi.impl.GoTypeUtil.getTypeName(expected),
                                                                        com.selradex.psi.impl.GoTypeUtil.getTypeName(type)));
  }

  public static GoExpectedTypes create(GoType type) {
    return new GoExpectedTypes(List.of(type));
  }

  /** Whether the element's type fits one of the expected types. */
  public boolean areCompatibleWith(com.selradex.psi.GoTypeOwner owner, boolean strict, boolean allowUntyped, ResolveState state) {
    return areCompatibleWith(owner.getGoType(state), owner, strict, allowUntyped, state);
  }
}
