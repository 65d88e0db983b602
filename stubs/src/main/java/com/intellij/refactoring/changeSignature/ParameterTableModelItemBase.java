package com.intellij.refactoring.changeSignature;

import com.intellij.psi.PsiCodeFragment;

/** Host stand-in: a row of the change-signature dialog's parameter table: the parameter, its type and default value. */
public abstract class ParameterTableModelItemBase<P extends ParameterInfo> {
  public final P parameter;
  public final PsiCodeFragment typeCodeFragment;
  public final PsiCodeFragment defaultValueCodeFragment;

  public ParameterTableModelItemBase(P parameter, PsiCodeFragment typeCodeFragment, PsiCodeFragment defaultValueCodeFragment) {
    this.parameter = parameter;
    this.typeCodeFragment = typeCodeFragment;
    this.defaultValueCodeFragment = defaultValueCodeFragment;
  }

  /** Whether the row's type is the variadic ellipsis. */
  public abstract boolean isEllipsisType();
}
