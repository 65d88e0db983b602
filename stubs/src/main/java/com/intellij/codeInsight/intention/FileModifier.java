package com.intellij.codeInsight.intention;

import com.intellij.psi.PsiFile;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Host stand-in: an action that changes a file and can be tried on a copy for a preview. */
public interface FileModifier {
  default boolean startInWriteAction() {
    return true;
  }

  default FileModifier getFileModifierForPreview(PsiFile target) {
    return this;
  }

  default com.intellij.psi.PsiElement getElementToMakeWritable(PsiFile currentFile) {
    return currentFile;
  }

  /** Marks a field that is safe to keep when the action is copied for a preview. */
  @Retention(RetentionPolicy.RUNTIME)
  @Target(ElementType.FIELD)
  @interface SafeFieldForPreview {
  }
}
