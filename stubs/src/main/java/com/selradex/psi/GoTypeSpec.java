package com.selradex.psi;

import org.jetbrains.annotations.NotNull;

/** Go front end stand-in: GoTypeSpec, one kind of Go element (only the members the parts call). */
public interface GoTypeSpec extends GoNamedElement {
  @NotNull GoSpecType getSpecType();

  boolean isTypeAlias();
  /**
   * The methods of the type: for an interface its methods (with those of embedded interfaces), else the methods declared
   * with this type as receiver in the files of its package (by the receiver's written type name).
   */
  default @NotNull java.util.List<GoNamedSignatureOwner> getAllMethods() {
    if (getSpecType().getType() instanceof GoInterfaceType interfaceType) return new java.util.ArrayList<>(interfaceType.getAllMethods());
    com.intellij.psi.PsiFile containing = getContainingFile();
    if (!(containing instanceof GoFile)) return java.util.List.of();
    GoFile file = (GoFile)containing;
    com.selradex.psi.impl.GoPackage goPackage = com.selradex.psi.impl.GoPackage.of(file);
    java.util.Collection<com.intellij.psi.PsiFile> files = goPackage == null ? java.util.List.of(file) : goPackage.files();
    java.util.List<GoNamedSignatureOwner> result = new java.util.ArrayList<>();
    for (com.intellij.psi.PsiFile each : files) {
      if (!(each instanceof GoFile)) continue;
      for (GoMethodDeclaration method : ((GoFile)each).getMethods()) {
        GoType receiver = method.getReceiverType();
        String text = receiver == null ? "" : receiver.getText().replaceFirst("^\\*", "").replaceFirst("\\[.*$", "").trim();
        if (text.equals(getName())) result.add(method);
      }
    }
    return result;
  }
  @Override
  @org.jetbrains.annotations.NotNull com.intellij.psi.PsiElement getIdentifier();
}
