package com.selradex.psi.impl;

import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElement;
import com.intellij.psi.ResolveState;
import com.intellij.psi.stubs.IStubElementType;
import com.selradex.GoTypes;
import com.selradex.psi.GoNamedElement;
import com.selradex.psi.GoType;
import com.selradex.stubs.GoNamedStub;

import java.util.List;

/**
 * Go front end stand-in: the base of named Go elements. Types are not inferred by the stand-in, so getGoType
 * answers null.
 */
public abstract class GoNamedElementImpl<T extends GoNamedStub<?>> extends GoStubbedElementImpl<T> implements GoNamedElement {
  public GoNamedElementImpl(T stub, IStubElementType nodeType) {
    super(stub, nodeType);
  }

  public GoNamedElementImpl(ASTNode node) {
    super(node);
  }

  /** True when one of the doc comment's paragraphs starts with "Deprecated:", as Go's convention has it. */
  public static boolean hasDeprecationLine(List<String> commentLines) {
    boolean paragraphStart = true;
    for (String line : commentLines) {
      String trimmed = line.trim();
      if (paragraphStart && trimmed.startsWith("Deprecated:")) return true;
      paragraphStart = trimmed.isEmpty();
    }
    return false;
  }

  @Override
  public PsiElement getIdentifier() {
    return findChildByType(GoTypes.IDENTIFIER);
  }

  @Override
  public PsiElement getNameIdentifier() {
    return getIdentifier();
  }

  @Override
  public String getName() {
    T stub = getStub();
    if (stub != null) return stub.getName();
    PsiElement identifier = getIdentifier();
    return identifier == null ? null : identifier.getText();
  }

  @Override
  public PsiElement setName(String name) {
    throw new UnsupportedOperationException("renaming is not part of the Go front end stand-in");
  }

  @Override
  public boolean isPublic() {
    T stub = getStub();
    if (stub != null) return stub.isPublic();
    String name = getName();
    return name != null && !name.isEmpty() && Character.isUpperCase(name.charAt(0));
  }

  @Override
  public boolean isBlank() {
    return "_".equals(getName());
  }

  @Override
  public String getQualifiedName() {
    return getName();
  }

  @Override
  public GoType findSiblingType() {
    return null;
  }

  @Override
  public GoType getGoType(ResolveState context) {
    return null;
  }

  @Override
  public GoType getGoUnderlyingType(ResolveState context) {
    return null;
  }
}
