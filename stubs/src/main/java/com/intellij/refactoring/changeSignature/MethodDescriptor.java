package com.intellij.refactoring.changeSignature;

import com.intellij.psi.PsiElement;

import java.util.List;

/** Host stand-in: what the change-signature dialog starts from: the method, its name and parameters. */
public interface MethodDescriptor<P extends ParameterInfo, V> {
  /** Whether a part of the signature may be read and written, only read, or neither. */
  enum ReadWriteOption { ReadWrite, Read, None }

  String getName();

  List<P> getParameters();

  int getParametersCount();

  V getVisibility();

  PsiElement getMethod();

  boolean canChangeVisibility();

  boolean canChangeParameters();

  boolean canChangeName();

  ReadWriteOption canChangeReturnType();
}
