package com.selradex.psi.impl;

import com.intellij.psi.PsiDirectory;
import com.selradex.psi.GoFile;

import java.util.Objects;

/** Go front end stand-in: a Go package: the package name of the files of one folder. */
public final class GoPackage {
  private final PsiDirectory myDirectory;
  private final String myName;

  public GoPackage(PsiDirectory directory, String name) {
    myDirectory = directory;
    myName = name;
  }

  /** The package of the file: its folder and its package clause's name. */
  public static GoPackage of(GoFile file) {
    return file == null ? null : new GoPackage(file.getContainingDirectory(), file.getPackageName());
  }

  public PsiDirectory getDirectory() {
    return myDirectory;
  }

  public String getName() {
    return myName;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof GoPackage p && Objects.equals(myDirectory, p.myDirectory) && Objects.equals(myName, p.myName);
  }

  @Override
  public int hashCode() {
    return Objects.hash(myDirectory, myName);
  }
}
