package com.selradex.psi.impl;

import com.intellij.psi.PsiElement;
import com.intellij.psi.ResolveState;
import com.intellij.psi.impl.light.LightElement;
import com.selradex.GoLanguage;
import com.selradex.psi.GoBlock;
import com.selradex.psi.GoFile;
import com.selradex.psi.GoFunctionOrMethodDeclaration;
import com.selradex.psi.GoSignature;
import com.selradex.psi.GoType;

/**
 * Go front end stand-in: a function or method found in a file's text (the stand-in's trees hold no declarations): its
 * file, name and the offset of the name; its signature and body are not known.
 */
public abstract class GoLightFunctionOrMethodDeclaration extends LightElement implements GoFunctionOrMethodDeclaration {
  private final GoFile myFile;
  private final String myName;
  private final int myOffset;

  protected GoLightFunctionOrMethodDeclaration(GoFile file, String name, int offset) {
    super(file.getManager(), GoLanguage.INSTANCE);
    myFile = file;
    myName = name;
    myOffset = offset;
  }

  @Override
  public GoFile getContainingFile() {
    return myFile;
  }

  @Override
  public String getName() {
    return myName;
  }

  @Override
  public PsiElement setName(String name) {
    throw new UnsupportedOperationException("the Go front end stand-in does not rename");
  }

  @Override
  public int getTextOffset() {
    return myOffset;
  }

  @Override
  public String getText() {
    return myName;
  }

  @Override
  public boolean isValid() {
    return myFile.isValid();
  }

  @Override
  public PsiElement getNameIdentifier() {
    return null;
  }

  @Override
  public boolean isPublic() {
    return !myName.isEmpty() && Character.isUpperCase(myName.charAt(0));
  }

  @Override
  public PsiElement getIdentifier() {
    return null;
  }

  @Override
  public String getQualifiedName() {
    String packageName = myFile.getPackageName();
    return packageName == null ? myName : packageName + "." + myName;
  }

  @Override
  public GoType findSiblingType() {
    return null;
  }

  @Override
  public boolean isBlank() {
    return "_".equals(myName);
  }

  @Override
  public GoType getGoType(ResolveState context) {
    return null;
  }

  @Override
  public GoType getGoUnderlyingType(ResolveState context) {
    return null;
  }

  @Override
  public GoSignature getSignature() {
    return null;
  }

  @Override
  public GoBlock getBlock() {
    return null;
  }

  @Override
  public PsiElement getFunc() {
    return this;
  }
}
