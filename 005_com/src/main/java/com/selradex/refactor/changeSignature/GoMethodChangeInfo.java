package com.selradex.refactor.changeSignature;

import com.selradex.psi.GoNamedSignatureOwner;
import com.selradex.psi.GoSignature;
import com.intellij.openapi.editor.Document;
import com.intellij.openapi.editor.RangeMarker;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiDocumentManager;
import com.intellij.psi.PsiElement;
import com.intellij.refactoring.changeSignature.ChangeInfo;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The change of a Go signature: the new name, parameters and results. It marks where the function's name and signature
 * stand in its document before anything is rewritten, so that rewriting the calls before them does not move them.
 */
public class GoMethodChangeInfo implements ChangeInfo {
  private final GoMethodDescriptor myDescriptor;
  private final String myNewName;
  private final GoParameterInfo[] myParameters;
  private final GoParameterInfo[] myResultParameters;
  private final RangeMarker myNameMarker;
  private final RangeMarker mySignatureMarker;

  public GoMethodChangeInfo(@NotNull GoMethodDescriptor descriptor, @NotNull String newName,
                            GoParameterInfo @NotNull [] parameters, GoParameterInfo @NotNull [] resultParameters) {
    myDescriptor = descriptor;
    myNewName = newName;
    myParameters = parameters;
    myResultParameters = resultParameters;
    GoNamedSignatureOwner method = descriptor.getMethod();
    Document document = PsiDocumentManager.getInstance(method.getProject()).getDocument(method.getContainingFile());
    PsiElement identifier = method.getIdentifier();
    String name = method.getName();
    TextRange nameRange = identifier != null ? identifier.getTextRange()
                          : name == null ? null : TextRange.from(method.getTextOffset(), name.length());
    GoSignature signature = method.getSignature();
    myNameMarker = document == null || nameRange == null ? null : document.createRangeMarker(nameRange.getStartOffset(), nameRange.getEndOffset());
    mySignatureMarker = document == null || signature == null ? null
                        : document.createRangeMarker(signature.getTextRange().getStartOffset(), signature.getTextRange().getEndOffset());
  }

  @Override
  public GoParameterInfo @NotNull [] getNewParameters() {
    return myParameters;
  }

  public GoParameterInfo @NotNull [] getNewResultParameters() {
    return myResultParameters;
  }

  public boolean isReuseTypes() {
    return myDescriptor.isReuseTypes();
  }

  @Override
  public boolean isParameterSetOrOrderChanged() {
    return isChanged(myDescriptor.getParameters(), myParameters);
  }

  private static boolean isChanged(List<GoParameterInfo> old, GoParameterInfo[] parameters) {
    if (old.size() != parameters.length) return true;
    for (int i = 0; i < parameters.length; i++) {
      if (parameters[i].getOldIndex() != i) return true;
    }
    return false;
  }

  @Override
  public boolean isNameChanged() {
    return !myNewName.equals(myDescriptor.getName());
  }

  @Override
  public @NotNull String getNewName() {
    return myNewName;
  }

  @Override
  public @NotNull GoNamedSignatureOwner getMethod() {
    return myDescriptor.getMethod();
  }

  public @NotNull GoMethodDescriptor getDescriptor() {
    return myDescriptor;
  }

  /** Where the function's name stands now; null when the front end does not tell. */
  @Nullable RangeMarker getNameMarker() {
    return myNameMarker;
  }

  /** Where the function's signature stands now; null when the front end gives the function no signature. */
  @Nullable RangeMarker getSignatureMarker() {
    return mySignatureMarker;
  }
}
